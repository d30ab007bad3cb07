/*
 * MapLocationTypeError case carrying a message that is not checked, so getMessage may return null.
 */
package app.model;

public final class LocationError extends MapLocationTypeError {
    private final String message;

    public LocationError( String message) {
        super(null);
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
