package app.model

import android.bluetooth.BluetoothDevice

/**
 * Bluetooth device is nullable, and -1 in the class fields stands for no class known.
 */
data class DeviceItem(var Name: String, val MAC: String = "", val DeviceClass: Int = -1, val MajorDeviceClass: Int = -1, val RSSI: Int = 0, val itemType: DeviceItemType, var Tag: Int = 1, val bluetoothDevice: BluetoothDevice?)
