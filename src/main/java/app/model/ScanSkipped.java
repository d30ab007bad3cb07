/*
 * Stateless ScanResult case, shared through its single INSTANCE.
 */
package app.model;

public final class ScanSkipped extends ScanResult {
    public static final ScanSkipped INSTANCE = new ScanSkipped();

    private ScanSkipped() {
        super(null);
    }
}
