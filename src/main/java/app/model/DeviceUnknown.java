/*
 * Stateless DeviceItemType case, reachable only through the shared INSTANCE.
 */
package app.model;

public final class DeviceUnknown extends DeviceItemType {
    public static final DeviceUnknown INSTANCE = new DeviceUnknown();

    private DeviceUnknown() {
        super(null);
    }
}
