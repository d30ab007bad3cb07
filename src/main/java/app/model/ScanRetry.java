/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanRetry extends ScanResult {
    public static final ScanRetry INSTANCE = new ScanRetry();

    private ScanRetry() {
        super(null);
    }
}
