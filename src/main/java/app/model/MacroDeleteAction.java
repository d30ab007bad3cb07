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

    public final Object getAction() {
        return this.value;
    }

    /**
     * The same value, read as the settings entity to delete.
     */
    public final Object getEntity() {
        return this.value;
    }
}
