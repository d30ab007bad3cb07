package app.model

/** No location has arrived yet. */
data object NoMapLocationError : MapLocationTypeError()
