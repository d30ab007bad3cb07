/*
 * Defines a sheet list item that Moshi reads and writes as JSON. Its companion object also
 * implements ListItem, and it is the entry point for conversion: parse and serialize take a Moshi
 * instance and delegate to the generated HMSheetJsonAdapter. Default uid and version come from the
 * companion's ListItem members.
 */
package ch_s.ru.ir2mpro.handmode.models

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import items.ListItem

@JsonClass(generateAdapter = true)
data class HMSheet(
    override val id: Long,
    override val parentId: Long?,
    val name: String,
    val description: String,
    val dateCreated: Long = System.currentTimeMillis(),
    override val position: Long,
    @Transient val number: Int = -1,
    @Transient val countObject: Long = 0,
    @Transient val checked: Boolean = false,
    @Transient val reorder: Boolean = false,
    override val uid: String = Companion.uid,
    override val version: Int = Companion.version
 ) : ListItem {

    override val isChecked: Boolean
        get() = checked

    /**
     * The same fixed constant as the companion's viewType, so instances and the companion report
     * one view type.
     */
    override val viewType: Int get() {
        return 1000161122
    }

    override fun getLabel(number: Int): String {
        return super.getLabel(number)
    }

    companion object:ListItem {
        private val sheetClass = HMSheet::class.java

        override val uid: String
            get() = super.uid

        override val viewType: Int get() {
            return 1000161122
        }

        override val parentId: Long?
            get() = super.parentId

        override fun getLabel(number: Int): String {
            return super.getLabel(number)
        }

        override val id: Long
            get() = super.id

        override val position: Long
            get() = super.position

        override val isChecked: Boolean
            get() = super.isChecked

        /**
         * Returns null when obj is not a Moshi instance; malformed JSON makes fromJson throw
         * instead.
         */
        override fun parse(obj: Any, value: String): Any? {
            return (obj as? Moshi)?.adapter(sheetClass)?.fromJson(value)
        }

        /**
         * A non-Moshi obj yields an empty string, while an item that is not an HMSheet fails the
         * cast with ClassCastException.
         */
        override fun serialize(obj: Any, item: Any?): String {
            val v = (obj as? Moshi)?.adapter(sheetClass)?.toJson(item as HMSheet)
            return v ?: ""
        }

    }
}
