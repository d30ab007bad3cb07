package app.model

/**
 * Base for location error kinds; LocationGranted is the default in MapLocation.
 */
sealed class MapLocationTypeError
