package app.model;

import app.assertions.Checks;

public final class ShiftArrayAction extends ActionBase {
    private final int[] value;

    /**
     * Rejects a null array; the array is kept as given, not copied.
     */
    public ShiftArrayAction(int[] value) {
        super(null);
        Checks.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final int[] getValue() {
        return this.value;
    }
}
