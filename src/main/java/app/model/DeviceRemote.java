/*
 * Stateless DeviceItemType case, reachable only through the shared INSTANCE.
 */
package app.model;

public final class DeviceRemote extends DeviceItemType {
    public static final DeviceRemote INSTANCE = new DeviceRemote();

    private DeviceRemote() {
        super(null);
    }
}
