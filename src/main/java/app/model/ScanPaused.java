/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanPaused extends ScanResult {
    public static final ScanPaused INSTANCE = new ScanPaused();

    private ScanPaused() {
        super(null);
    }
}
