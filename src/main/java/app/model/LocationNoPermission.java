/*
 * Stateless MapLocationTypeError singleton, reachable only through INSTANCE, as its constructor is
 * private.
 */
package app.model;

public final class LocationNoPermission extends MapLocationTypeError {
    public static final LocationNoPermission INSTANCE = new LocationNoPermission();

    private LocationNoPermission() {
        super(null);
    }
}
