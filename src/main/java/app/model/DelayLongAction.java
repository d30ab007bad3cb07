/*
 * ActionBase case carrying one long value fixed at construction.
 */
package app.model;

public final class DelayLongAction extends ActionBase {
    private final long value;

    public DelayLongAction(long value) {
        super(null);
        this.value = value;
    }
}
