package app.model;

public final class MacroDeleteAction extends ItemKind {
    private final Object value;

    /**
     * The value is not checked and may be null.
     */
    public MacroDeleteAction(Object value) {
        super(null);
        this.value = value;
    }

    public final Object getValue() {
        return this.value;
    }
}
