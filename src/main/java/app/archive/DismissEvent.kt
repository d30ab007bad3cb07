package app.archive

/** Closes the dialog that is showing. */
data object DismissEvent : EventDialogMessage()
