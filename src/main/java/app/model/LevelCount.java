/*
 * ActionBase case holding one int count, returned unchanged by value().
 */
package app.model;

public final class LevelCount extends ActionBase {
    private final int count;

    public LevelCount(int count) {
        super(null);
        this.count = count;
    }

    public final int value() {
        return this.count;
    }
}
