package app.model

/**
 * Closed hierarchy, so a when over its subclasses can be exhaustive.
 */
sealed class LocationStatus
