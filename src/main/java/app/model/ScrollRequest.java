/*
 * ActionBase case carrying a long offset fixed at construction.
 */
package app.model;

public final class ScrollRequest extends ActionBase {
    private final long offset;

    public ScrollRequest(long offset) {
        super(null);
        this.offset = offset;
    }
}
