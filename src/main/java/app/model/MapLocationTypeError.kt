/*
 * Abstract base for MapLocation's errorCode; its constructor ignores the optional marker argument.
 */
package app.model

abstract class MapLocationTypeError(@Suppress("UNUSED_PARAMETER") marker: Any? = null)
