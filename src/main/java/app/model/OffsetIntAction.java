/*
 * ActionBase case carrying a single int fixed at construction.
 */
package app.model;

public final class OffsetIntAction extends ActionBase {
    private final int value;

    public OffsetIntAction(int value) {
        super(null);
        this.value = value;
    }
}
