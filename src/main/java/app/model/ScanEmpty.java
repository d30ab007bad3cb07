/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanEmpty extends ScanResult {
    public static final ScanEmpty INSTANCE = new ScanEmpty();

    private ScanEmpty() {
        super(null);
    }
}
