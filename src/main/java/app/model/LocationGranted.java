/*
 * Stateless MapLocationTypeError case, shared through its single INSTANCE.
 */
package app.model;

public final class LocationGranted extends MapLocationTypeError {
    public static final LocationGranted INSTANCE = new LocationGranted();

    private LocationGranted() {
        super(null);
    }
}
