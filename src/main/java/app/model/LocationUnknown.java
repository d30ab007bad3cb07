/*
 * Stateless MapLocationTypeError case, shared through its single INSTANCE.
 */
package app.model;

public final class LocationUnknown extends MapLocationTypeError {
    public static final LocationUnknown INSTANCE = new LocationUnknown();

    private LocationUnknown() {
        super(null);
    }
}
