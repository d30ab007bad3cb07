/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanStarted extends ScanResult {
    public static final ScanStarted INSTANCE = new ScanStarted();

    private ScanStarted() {
        super(null);
    }
}
