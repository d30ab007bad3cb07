package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class FileStateDownloaded extends FileState {
    private String value;

    /**
     * A null value is rejected here, so getMessage never returns null.
     */
    public FileStateDownloaded(String value) {
        super(1,null);
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final String getMessage() {
        return this.value;
    }
}
