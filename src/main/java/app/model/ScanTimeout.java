/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanTimeout extends ScanResult {
    public static final ScanTimeout INSTANCE = new ScanTimeout();

    private ScanTimeout() {
        super(null);
    }
}
