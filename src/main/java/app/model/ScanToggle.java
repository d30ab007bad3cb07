/*
 * ScanResult case carrying one boolean flag, set at construction and read back by isEnabled.
 */
package app.model;

public final class ScanToggle extends ScanResult {
    private final boolean enabled;

    public ScanToggle(boolean enabled) {
        super(null);
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
