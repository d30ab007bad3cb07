/*
 * ActionBase case carrying a single int fixed at construction.
 */
package app.model;

public final class SelectIntAction extends ActionBase {
    private final int value;

    public SelectIntAction(int value) {
        super(null);
        this.value = value;
    }
}
