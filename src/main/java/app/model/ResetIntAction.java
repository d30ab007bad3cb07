/*
 * ActionBase case carrying a single int fixed at construction.
 */
package app.model;

public final class ResetIntAction extends ActionBase {
    private final int value;

    public ResetIntAction(int value) {
        super(null);
        this.value = value;
    }
}
