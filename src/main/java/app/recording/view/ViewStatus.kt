package app.recording.view

/**
 * Base of the statuses a screen shows (idle, loading, hidden, error). Open, not sealed, so that the
 * Java subclasses can call the constructor, with or without their null marker.
 */
abstract class ViewStatus(@Suppress("UNUSED_PARAMETER") marker: Any? = null)
