/*
 * Models the device link's activity as two singleton states held in one volatile, nullable field
 * that any thread can read or set.
 */
package app.model

/** What the link to the device is doing; the device screen opens no records in IPP mode while it is busy or syncing. */
sealed class DeviceLinkState

data object BusyState : DeviceLinkState()

data object SyncState : DeviceLinkState()

/** The device model's link; state is null while the link does neither. */
class DeviceConnection {
    @Volatile
    var state: DeviceLinkState? = null
}
