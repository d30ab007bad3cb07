/*
 * ActionBase case holding a non-null int array by reference; a null argument makes the constructor
 * throw.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class ShiftArrayAction extends ActionBase {
    private final int[] value;

    public ShiftArrayAction(int[] value) {
        super(null);
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final int[] getValue() {
        return this.value;
    }
}
