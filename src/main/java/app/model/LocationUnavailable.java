/*
 * Stateless MapLocationTypeError singleton, reachable only through INSTANCE, as its constructor is
 * private.
 */
package app.model;

public final class LocationUnavailable extends MapLocationTypeError {
    public static final LocationUnavailable INSTANCE = new LocationUnavailable();

    private LocationUnavailable() {
        super(null);
    }
}
