/*
 * The private constructor keeps INSTANCE, created at class load, the sole ErrorState.
 */
package app.recording.view;

public final class ErrorState extends ViewStatus {

    public static final ErrorState INSTANCE;

    private ErrorState() { }

    static {
        ErrorState instance = new ErrorState();
        INSTANCE = instance;
    }
}
