/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanStopped extends ScanResult {
    public static final ScanStopped INSTANCE = new ScanStopped();

    private ScanStopped() {
        super(null);
    }
}
