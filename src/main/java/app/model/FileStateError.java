package app.model;

import app.assertions.Checks;

public final class FileStateError extends FileState {
    private String value;

    /**
     * A null value is rejected here, so getValue never returns null.
     */
    public FileStateError(String value) {
        super(2,null);
        Checks.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
