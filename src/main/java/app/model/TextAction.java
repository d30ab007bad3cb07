/*
 * ActionBase case wrapping a String; construction throws on null, so getValue never returns null.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class TextAction extends ActionBase {

    private final String value;

    public TextAction( String value) {
        super(null);
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
