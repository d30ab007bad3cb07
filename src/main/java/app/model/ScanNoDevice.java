/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanNoDevice extends ScanResult {
    public static final ScanNoDevice INSTANCE = new ScanNoDevice();

    private ScanNoDevice() {
        super(null);
    }
}
