package app.picker

/** A picker entry that is just an id and its title, e.g. (2024, "2024") or (5, "05"). */
data class SimpleItem(override val id: Int, override val title: String) : Selectable
