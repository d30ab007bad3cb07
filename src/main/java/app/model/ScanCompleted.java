/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanCompleted extends ScanResult {
    public static final ScanCompleted INSTANCE = new ScanCompleted();

    private ScanCompleted() {
        super(null);
    }
}
