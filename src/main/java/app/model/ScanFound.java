/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanFound extends ScanResult {
    public static final ScanFound INSTANCE = new ScanFound();

    private ScanFound() {
        super(null);
    }
}
