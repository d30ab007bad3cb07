package app.model

/**
 * Base of the item types for device list entries. Open, not sealed, so that the Java subclasses
 * can call the constructor with their null marker.
 */
abstract class DeviceItemType(@Suppress("UNUSED_PARAMETER") marker: Any? = null)
