/*
 * ScanResult case carrying an int progress value; no range is checked.
 */
package app.model;

public final class ScanProgress extends ScanResult {
    private final int progress;

    public ScanProgress(int progress) {
        super(null);
        this.progress = progress;
    }
}
