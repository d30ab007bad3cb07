/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanUnknown extends ScanResult {
    public static final ScanUnknown INSTANCE = new ScanUnknown();

    private ScanUnknown() {
        super(null);
    }
}
