package app.archive

import app.crud.CRUD
import app.list.ListItem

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
    val numberOnly: Boolean = false
) : ListItem {
    /**
     * Instances and the companion report the same viewType, so the type can be matched without
     * building an item.
     */
    override val viewType: Int
        get() = 1556121022

    companion object ObjectInputEditDefaults : ListItem {
        override val viewType: Int
            get() = 1556121022
    }
}
