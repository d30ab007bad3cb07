package app.model

/** Asks for the name under which the channel settings are saved as a preset. */
data object PresetNameAction : ItemKind()
