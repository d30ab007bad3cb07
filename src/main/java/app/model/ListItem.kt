package app.model

/**
 * An entry of a popup menu: icon resource (-1 for none), text, the kind the click acts on, and its
 * position. Two items are equal only when all four fields match.
 */
data class ListItem(val iconResId: Int, val text: String, val itemType: ItemKind, val itemId: Int) {

    /** The kind the click acts on, under the names the menus read it by. */
    val kind: ItemKind get() = itemType
    val action: ItemKind get() = itemType
    fun action(): ItemKind = itemType

    /** The position, text and icon under the names the popup row reads them by. */
    val id: Int get() = itemId
    val title: String get() = text
    val iconRes: Int get() = iconResId

    override fun toString(): String =
        "PopupWindowMenuItem(Icon=$iconResId, Name=$text, ItemAction=$itemType, Tag=$itemId)"

    companion object {
        /** Builds an item from the names the history menus use. */
        operator fun invoke(icon: Int, name: String, action: ItemKind, position: Int) =
            ListItem(icon, name, action, position)
    }
}
