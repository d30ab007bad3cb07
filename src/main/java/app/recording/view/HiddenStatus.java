/*
 * Singleton status value; the private constructor keeps INSTANCE the only one.
 */
package app.recording.view;

public final class HiddenStatus extends ViewStatus {

    public static final HiddenStatus INSTANCE = new HiddenStatus();

    private HiddenStatus() {
        super(null);
    }
}
