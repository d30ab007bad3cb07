/*
 * ActionBase case carrying one long value fixed at construction.
 */
package app.model;

public final class StampLongAction extends ActionBase {
    private final long value;

    public StampLongAction(long value) {
        super(null);
        this.value = value;
    }
}
