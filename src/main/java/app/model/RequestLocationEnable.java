/*
 * Stateless Descriptor singleton, reachable only through INSTANCE, as its constructor is private.
 */
package app.model;

public final class RequestLocationEnable extends Descriptor {
    public static final RequestLocationEnable INSTANCE = new RequestLocationEnable();

    private RequestLocationEnable() {
        super(null);
    }
}
