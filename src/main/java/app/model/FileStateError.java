package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class FileStateError extends FileState {
    private String value;

    /**
     * A null value is rejected here, so getMessage never returns null.
     */
    public FileStateError(String value) {
        super(2,null);
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final String getMessage() {
        return this.value;
    }
}
