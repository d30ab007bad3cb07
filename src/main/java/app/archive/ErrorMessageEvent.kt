package app.archive

/** An error text for the hand mode's message flow; the screens show it as a toast or snackbar. */
class ErrorMessageEvent(val errorMessage: String) : EventMessageBase()
