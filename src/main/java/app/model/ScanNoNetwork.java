/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanNoNetwork extends ScanResult {
    public static final ScanNoNetwork INSTANCE = new ScanNoNetwork();

    private ScanNoNetwork() {
        super(null);
    }
}
