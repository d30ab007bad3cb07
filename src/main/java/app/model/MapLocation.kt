/*
 * Location value with coordinates, bearing and accuracy; every field defaults to zero or false,
 * and the error code to LocationGranted.
 */
package app.model

data class MapLocation(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val bearing: Float = 0.0f,
    val accuracy: Float = 0.0f,
    val hasAccuracy: Boolean = false,
    val errorCode: MapLocationTypeError = LocationGranted.INSTANCE
)
