package app.model;

import app.assertions.Checks;

public final class FileStateDownloading extends FileState {
    private String value;

    /**
     * A null value is rejected here, so getValue never returns null.
     */
    public FileStateDownloading(String value) {
        super(4,null);
        Checks.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
