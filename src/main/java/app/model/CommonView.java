package app.model;

public final class CommonView extends ActionBase {

    private final byte[] data;

    /**
     * The packet data is not checked and may be null (a repeated packet); it is kept as given.
     */
    public CommonView(byte[] data) {
        super(null);
        this.data = data;
    }

    public final byte[] getData() {
        return data;
    }
}
