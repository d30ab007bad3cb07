/*
 * Stateless Descriptor singleton, reachable only through INSTANCE, as its constructor is private.
 */
package app.model;

public final class RequestLocationPermission extends Descriptor {
    public static final RequestLocationPermission INSTANCE = new RequestLocationPermission();

    private RequestLocationPermission() {
        super(null);
    }
}
