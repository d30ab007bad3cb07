/*
 * Singleton status; the private constructor allows no instance besides INSTANCE.
 */
package app.recording.view;

public final class IdleStatus extends ViewStatus {

    public static final IdleStatus INSTANCE = new IdleStatus();

    private IdleStatus() {
        super(null);
    }
}
