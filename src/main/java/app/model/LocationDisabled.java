/*
 * Stateless MapLocationTypeError case, shared through its single INSTANCE.
 */
package app.model;

public final class LocationDisabled extends MapLocationTypeError {
    public static final LocationDisabled INSTANCE = new LocationDisabled();

    private LocationDisabled() {
        super(null);
    }
}
