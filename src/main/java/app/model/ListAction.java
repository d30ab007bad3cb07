package app.model;

import app.assertions.Checks;

import java.util.List;

public final class ListAction extends ActionBase {
    private final List value;

    /**
     * Rejects a null list; the list is kept as given, not copied.
     */
    public ListAction(List value) {
        super(null);
        Checks.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final List getValue() {
        return this.value;
    }
}
