package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LoadSuccessState extends ActionBase {
    private final List value;
    private final RecordCount countRecordCount;
    private final ActionBase action;

    /**
     * All three arguments must be non-null, or construction fails. The list is stored as given,
     * not copied, so later changes by the caller show through entries. The count is a separate
     * object and is not derived from the list size.
     */
    public LoadSuccessState(List value, RecordCount countRecordCount, ActionBase action) {
        super(null);
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(countRecordCount, "countRecordCount");
        Intrinsics.checkNotNullParameter(action, "action");
        this.value = value;
        this.countRecordCount = countRecordCount;
        this.action = action;
    }

    public final ActionBase getScroll() {
        return this.action;
    }

    public final RecordCount getSummary() {
        return this.countRecordCount;
    }

    /**
     * The same count, under the name the preset screen reads it by.
     */
    public final RecordCount getData() {
        return this.countRecordCount;
    }

    public final List entries() {
        return this.value;
    }
}
