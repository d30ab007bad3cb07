/*
 * IdleState singleton: INSTANCE is created once when the class loads.
 */
package app.recording.view;

public final class IdleState extends ViewStatus {

    public static final IdleState INSTANCE;

    private IdleState() { }

    static {
        IdleState instance = new IdleState();
        INSTANCE = instance;
    }
}
