package ch_s.ru.ir2mpro.handmode.models

import app.crud.CRUD
import items.ListItem
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Transient fields are left out of JSON and come back as their defaults after decoding, so each
 * needs a default.
 */
@JsonClass(generateAdapter = true)
data class HMPlace(override val id: Long,
                   override val parentId: Long?,
                   val listTypeMeasure: List<String>,
                   val listIDIPP: List<String> = emptyList(),
                   val listRemark: List<String>,
                   val listPlace: List<HMPlaceItem>,
                   val dateCreated: Long = System.currentTimeMillis(),
                   override val position: Long,
                   @Transient val number: Int = -1,
                   @Transient val countObject: Int = 0,
                   @Transient val countObjectDone: Int = 0,
                   @Transient val checked: Boolean = false,
                   @Transient val reorder: Boolean = false,
                   @Transient val typeCRUD: CRUD = CRUD.Nothing,
                   @Transient val cursorPosition: Int = 0,
                   @Transient val hasFocus: Boolean = false,
                   @Transient val idTag: Int = 0,
                   override val uid: String = Companion.uid,
                   override val version: Int = Companion.version
) : ListItem
{
    companion object : ListItem {
        override val uid: String
            get() = typedUID
        /**
         * The instance viewType below returns this same value, so the companion and instances
         * report one type.
         */
        override val viewType: Int
            get() = 1008231122
        val placeClass: Class<HMPlace> = HMPlace::class.java

        // obj is expected to be a Moshi instance; anything else yields null
        fun fromJson(obj: Any, value: String): Any? =
            (obj as? Moshi)?.adapter(placeClass)?.fromJson(value)

        // obj is expected to be a Moshi instance; anything else yields an empty string
        fun toJson(obj: Any, value: Any?): String =
            (obj as? Moshi)?.adapter(placeClass)?.toJson(value as HMPlace) ?: ""
    }


    // creation date shifted by the given offset in milliseconds
    fun formatDate(l: Long) : String {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the result spans
        // two lines, date then time.
        val formatText = SimpleDateFormat("dd.MM.yy\nHH:mm:ss", Locale.getDefault())
        return formatText.format(dateCreated + l)
    }
    // One place name per line, in list order; an empty list gives an empty string.
    fun joinPlaceNames() =
        listPlace.joinToString("\n") { it.name }
    override val viewType: Int
        get() = 1008231122
    override val isChecked: Boolean
        get() = checked

}
