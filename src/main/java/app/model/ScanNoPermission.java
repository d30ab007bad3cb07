/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanNoPermission extends ScanResult {
    public static final ScanNoPermission INSTANCE = new ScanNoPermission();

    private ScanNoPermission() {
        super(null);
    }
}
