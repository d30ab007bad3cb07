/*
 * ActionBase case carrying a single int fixed at construction.
 */
package app.model;

public final class ClearIntAction extends ActionBase {
    private final int value;

    public ClearIntAction(int value) {
        super(null);
        this.value = value;
    }
}
