/*
 * ActionBase case carrying a single int fixed at construction.
 */
package app.model;

public final class IntValueAction extends ActionBase {
    private final int value;

    public IntValueAction(int value) {
        super(null);
        this.value = value;
    }
}
