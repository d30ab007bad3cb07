package app.model

/**
 * Base of the location statuses. Open, not sealed, so that the Java subclasses can call the
 * constructor with their null marker; a when over it needs an else branch.
 */
abstract class LocationStatus(@Suppress("UNUSED_PARAMETER") marker: Any? = null)
