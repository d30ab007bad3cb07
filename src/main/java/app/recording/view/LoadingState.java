/*
 * LoadingState singleton; the private constructor allows only INSTANCE, built at class load.
 */
package app.recording.view;

public final class LoadingState extends ViewStatus {

    public static final LoadingState INSTANCE;

    private LoadingState() { }

    static {
        LoadingState instance = new LoadingState();
        INSTANCE = instance;
    }
}
