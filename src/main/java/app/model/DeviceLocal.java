/*
 * Stateless DeviceItemType case, reachable only through the shared INSTANCE.
 */
package app.model;

public final class DeviceLocal extends DeviceItemType {
    public static final DeviceLocal INSTANCE = new DeviceLocal();

    private DeviceLocal() {
        super(null);
    }
}
