/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanNotFound extends ScanResult {
    public static final ScanNotFound INSTANCE = new ScanNotFound();

    private ScanNotFound() {
        super(null);
    }
}
