package app.model

/**
 * Base of a closed hierarchy of item types for device list entries.
 */
sealed class DeviceItemType
