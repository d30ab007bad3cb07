package app.model

/** Asks to confirm saving IPP record settings that may not fit the device's free memory. */
data object ConfirmSaveAction : ItemKind()
