/*
 * ItemKind case holding any Object, unchecked and possibly null, returned unchanged by getAction.
 */
package app.model;

public final class MacroItemAction extends ItemKind {
    private final Object value;

    public MacroItemAction(Object value) {
        super(null);
        this.value = value;
    }

    public final Object getAction() {
        return this.value;
    }
}
