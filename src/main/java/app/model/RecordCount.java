/*
 * ActionBase case holding one int count, returned unchanged by getCount.
 */
package app.model;

public final class RecordCount extends ActionBase {
    private final int count;

    public RecordCount(int count) {
        super(null);
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }
}
