package app.model;

import app.assertions.Checks;

public final class ScanFailure extends ScanResult {
    private final String message;

    /**
     * A null message is rejected here, so getMessage never returns null.
     */
    public ScanFailure(String message) {
        super(null);
        Checks.checkNotNullParameter(message, "message");
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
