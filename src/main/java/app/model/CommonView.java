package app.model;

import java.util.List;

public final class CommonView extends ActionBase {

    private final List items;

    /**
     * The list is not checked and may be null; it is kept as given.
     */
    public CommonView(List items) {
        super(null);
        this.items = items;
    }

    public final List getItems() {
        return items;
    }
}
