package app.model

/** A section header of the device list. */
data object Header : DeviceItemType()

/** A message row of the device list (for example "Bluetooth is off"). */
data object MessageItem : DeviceItemType()

/** A device paired with the phone. */
data object BondedDevice : DeviceItemType()

/** A device whose name can be edited. */
data object EditableDevice : DeviceItemType()

/** A device found by the discovery. */
data object BluetoothDeviceItemType : DeviceItemType()

/** A device that can be connected from its menu. */
data object GroupItemType : DeviceItemType()
