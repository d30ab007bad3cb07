/*
 * A list row with a nesting level, a text value and a parent link; instances and the companion
 * report one fixed view type.
 */
package app.archive

import items.ListItem

data class HandModeNavigation(
    override val id: Long,
    override val parentId: Long?,
    val level: Long,
    val value: String,
    val lastElement: Boolean = false
): ListItem {

    companion object: ListItem {
        override val viewType: Int
            get() = 1310181022
    }

    override val viewType: Int
        get() = 1310181022
}
