package app.recording.view

/** The status shown while a check runs, and the default of StatusView.setStatus. */
data object DefaultStatus : ViewStatus()
