/*
 * ActionBase case wrapping a required non-null List; getValue returns the list as given, not a
 * copy, so caller changes show through.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ListAction extends ActionBase {
    private final List value;

    public ListAction(List value) {
        super(null);
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final List getValue() {
        return this.value;
    }
}
