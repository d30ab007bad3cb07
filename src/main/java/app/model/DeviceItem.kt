package app.model

import android.bluetooth.BluetoothDevice

/**
 * Bluetooth device and MAC are nullable (headers and message rows have neither), and -1 in the
 * class fields stands for no class known.
 */
data class DeviceItem(var name: String, val mac: String? = "", val deviceClass: Int = -1, val majorDeviceClass: Int = -1, val rssi: Short = 0, val itemType: DeviceItemType, var tag: Int = 1, val bluetoothDevice: BluetoothDevice?)
