/*
 * Immutable pairing of an int array with a nested ActionBase, both required to be non-null at
 * construction; the array is kept by reference, so changes to it show through getValue.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class ArrayCommandAction extends ActionBase {
    private final int[] value;
    private final ActionBase commandoCode;

    public ArrayCommandAction(int[] value, ActionBase commandoCode) {
        super(null);
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(commandoCode, "commandoCode");
        this.value = value;
        this.commandoCode = commandoCode;
    }

    public final ActionBase getCommandoCode() {
        return this.commandoCode;
    }

    public final int[] getValue() {
        return this.value;
    }
}
