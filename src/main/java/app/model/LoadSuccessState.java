package app.model;

import app.assertions.Checks;

import java.util.List;

public final class LoadSuccessState extends ActionBase {
    private final List value;
    private final RecordCount countRecordCount;
    private final ActionBase action;

    /**
     * All three arguments must be non-null, or construction fails. The list is stored as given,
     * not copied, so later changes by the caller show through getValue. The count is a separate
     * object and is not derived from the list size.
     */
    public LoadSuccessState(List value, RecordCount countRecordCount, ActionBase action) {
        super(null);
        Checks.checkNotNullParameter(value, "value");
        Checks.checkNotNullParameter(countRecordCount, "countRecordCount");
        Checks.checkNotNullParameter(action, "action");
        this.value = value;
        this.countRecordCount = countRecordCount;
        this.action = action;
    }

    public final ActionBase getAction() {
        return this.action;
    }

    public final RecordCount getCountRecordCount() {
        return this.countRecordCount;
    }

    public final List getValue() {
        return this.value;
    }
}
