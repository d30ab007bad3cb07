/*
 * Holds one editable text-field row for a list, with its value, hint, CRUD type, focus and input
 * limits.
 */
package app.archive

import app.crud.CRUD
import items.ListItem

/**
 * As a data class it is immutable, so a change to the value, cursor or focus means a copy().
 */
data class ObjectInputEdit(
    override val id: Long,
    override val parentId: Long?,
    val typeCRUD: CRUD,
    val value: String,
    val valueHint: String,
    val className: String,
    val maxLength: Long = -1,
    val lastElement: Boolean = false,
    val cursorPosition: Int = 0,
    val hasFocus: Boolean = false,
    val allowEmpty: Boolean = false,
    val numberOnly: Boolean = false,
    /** Hidden rows keep their value but are not listed in the form. */
    val isVisible: Boolean = true
) : ListItem {
    override val viewType: Int
        get() = 1556121022

    /**
     * The companion gives the same fixed view type, so code can read it without building a row.
     */
    companion object ObjectInputEditDefaults : ListItem {
        override val viewType: Int
            get() = 1556121022
    }
}
