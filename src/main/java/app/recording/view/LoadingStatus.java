/*
 * Single shared status object; the private constructor blocks other instances.
 */
package app.recording.view;

public final class LoadingStatus extends ViewStatus {

    public static final LoadingStatus INSTANCE = new LoadingStatus();

    private LoadingStatus() {
        super(null);
    }

}
