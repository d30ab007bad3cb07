/*
 * Returns the device's firmware version, asking the live device for it when possible and otherwise
 * falling back to the value the device model already holds.
 */
package app.settings

import app.bluetooth.BluetoothController
import app.bluetooth.IrDeviceController
import app.data.SettingsDao
import app.util.sendFrameO
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * What UpdateViewModel works with: the update source's client, and the measuring device as the Bluetooth
 * controller connects it and the device model keeps its answers.
 */
class DeviceRepository(val settingsDao: SettingsDao, private val bluetooth: BluetoothController, private val device: IrDeviceController) {

    /**
     * The firmware version of the device [mac]: while the controller is connected to it, the device is asked
     * (its answer reaches the device model through the device screen's reader); else the version the device
     * model kept from an earlier connection. Empty when there is none.
     */
    suspend fun firmwareVersion(mac: String?): String {
        val socket = bluetooth.socket
        // The device is queried only when mac is the last connected device, its socket is open,
        // and sendFrameO returns true. Because sendFrameO comes last in the condition, no frame is
        // sent if the earlier checks fail.
        if (mac != null && mac == bluetooth.lastDevice?.mac && socket?.isConnected == true && socket.sendFrameO()) {
            // Polls the device model every 50 ms for up to 5000 ms until a version appears. A
            // timeout yields null, which is ignored.
            withTimeoutOrNull(5000) { while (device.getVersion(true).isEmpty()) delay(50) }
        }
        // The version is read again after the polling, so a timeout or a skipped query returns the
        // stored version, or an empty string.
        return device.getVersion(true)
    }
}
