package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LevelCountAction extends ActionBase {
    private final List value;
    private final LevelCount countRecordCount;
    private final ActionBase action;

    /**
     * All three arguments must be non-null, or construction fails. The list is stored as given,
     * not copied, so later changes by the caller show through items. The count is held
     * separately and is not taken from the list.
     */
    public LevelCountAction(List value, LevelCount countRecordCount, ActionBase action) {
        super(null);
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(countRecordCount, "countRecordCount");
        Intrinsics.checkNotNullParameter(action, "action");
        this.value = value;
        this.countRecordCount = countRecordCount;
        this.action = action;
    }

    public final ActionBase scroll() {
        return this.action;
    }

    public final LevelCount total() {
        return this.countRecordCount;
    }

    public final List items() {
        return this.value;
    }
}
