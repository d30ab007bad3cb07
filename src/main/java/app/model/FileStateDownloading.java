package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class FileStateDownloading extends FileState {
    private String value;

    /**
     * A null value is rejected here, so getMessage never returns null.
     */
    public FileStateDownloading(String value) {
        super(4,null);
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final String getMessage() {
        return this.value;
    }
}
