/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanBusy extends ScanResult {
    public static final ScanBusy INSTANCE = new ScanBusy();

    private ScanBusy() {
        super(null);
    }
}
