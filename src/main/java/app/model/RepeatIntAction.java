/*
 * ActionBase case carrying a single int fixed at construction.
 */
package app.model;

public final class RepeatIntAction extends ActionBase {
    private final int value;

    public RepeatIntAction(int value) {
        super(null);
        this.value = value;
    }
}
