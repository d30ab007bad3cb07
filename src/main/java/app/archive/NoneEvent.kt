package app.archive

/** No message: emitted after a message was shown, so a replay does not show it again. */
data object NoneEvent : EventMessageBase()
