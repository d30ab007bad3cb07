package app.data

/**
 * A row of table_device: a known device by its Bluetooth MAC address.
 */
class Device(
    var MAC: String,
) : Entity()
