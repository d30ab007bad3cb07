package app.data;

/**
 * Device-side settings source handed to DeviceRepository (the firmware/APK update screens). It is
 * not a Room DAO; no caller in the tree reads members from it yet.
 */
public final class SettingsDao {
}
