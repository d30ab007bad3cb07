package app.model

/** The search failed; message says why. */
class ErrorStatus(val message: String) : LocationStatus()

/** A message for the search screen. */
class MessageStatus(val message: String) : LocationStatus()

/** The device was not found. */
data object NotFoundStatus : LocationStatus()
