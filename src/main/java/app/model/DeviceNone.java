/*
 * Stateless DeviceItemType case, reachable only through the shared INSTANCE.
 */
package app.model;

public final class DeviceNone extends DeviceItemType {
    public static final DeviceNone INSTANCE = new DeviceNone();

    private DeviceNone() {
        super(null);
    }
}
