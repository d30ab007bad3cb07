/*
 * ActionBase case carrying one int value fixed at construction.
 */
package app.model;

public final class CountOrLevelTree extends ActionBase {

    private final int value;

    public CountOrLevelTree(int value) {
        super(null);
        this.value = value;
    }
}
