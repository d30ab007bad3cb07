/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanDone extends ScanResult {
    public static final ScanDone INSTANCE = new ScanDone();

    private ScanDone() {
        super(null);
    }
}
