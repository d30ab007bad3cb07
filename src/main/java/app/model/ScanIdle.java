/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanIdle extends ScanResult {
    public static final ScanIdle INSTANCE = new ScanIdle();

    private ScanIdle() {
        super(null);
    }
}
