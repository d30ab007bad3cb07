/*
 * ScanResult case with a required message; construction throws on null, so getMessage never
 * returns null.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class ScanFailure extends ScanResult {
    private final String message;

    public ScanFailure(String message) {
        super(null);
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
