/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanQueued extends ScanResult {
    public static final ScanQueued INSTANCE = new ScanQueued();

    private ScanQueued() {
        super(null);
    }
}
