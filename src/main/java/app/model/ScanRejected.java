/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanRejected extends ScanResult {
    public static final ScanRejected INSTANCE = new ScanRejected();

    private ScanRejected() {
        super(null);
    }
}
