package app.model;

import app.assertions.Checks;

public final class FileStateDownloaded extends FileState {
    private String value;

    /**
     * A null value is rejected here, so getValue never returns null.
     */
    public FileStateDownloaded(String value) {
        super(1,null);
        Checks.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
