package app.model;

import app.assertions.Checks;

public final class FileStateMessage extends FileState {
    private String value;

    /**
     * A null value is rejected here, so getValue never returns null.
     */
    public FileStateMessage(String value) {
        super(3,null);
        Checks.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
