/*
 * Stateless LocationStatus case, shared through its single INSTANCE.
 */
package app.model;

public final class LocationPending extends LocationStatus {
    public static final LocationPending INSTANCE = new LocationPending();

    private LocationPending() {
        super(null);
    }
}
