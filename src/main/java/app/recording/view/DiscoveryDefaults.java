/*
 * Holds one shared default status constant; the private constructor keeps the class from being
 * instantiated.
 */
package app.recording.view;

/**
 * Default argument values of the discovery calls.
 */
public final class DiscoveryDefaults {

    // The state the discovery receiver reports for anything but started/finished
    public static final ViewStatus DISCOVERY_STATE = IdleStatus.INSTANCE;

    private DiscoveryDefaults() {
    }
}
