/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanCancelled extends ScanResult {
    public static final ScanCancelled INSTANCE = new ScanCancelled();

    private ScanCancelled() {
        super(null);
    }
}
