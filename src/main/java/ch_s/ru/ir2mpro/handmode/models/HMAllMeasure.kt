/*
 * Holds one measure as an immutable ListItem whose JSON adapter Moshi generates. @Transient
 * parameters stay out of JSON and keep their defaults after decoding, and innerUID defaults to a
 * new random UUID for each instance.
 */
package ch_s.ru.ir2mpro.handmode.models

import items.ListItem
import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class HMAllMeasure(
    override val id: Long=0,
    // On default, the value is null.
    override val parentId: Long? = null,
    val innerUID: String = UUID.randomUUID().toString(),
    val name: String,
    override val position: Long,
    val description: String = "",
    @Transient override val isChecked: Boolean = false,
    @Transient private val reorder: Boolean = false,
    @Transient val typeMeasure: String = "",
    @Transient private val number:Int=-1,
    @Transient private val countObject:Int=0,
    override val uid: String = Factory.uid,
    override val version: Int = Factory.version) : ListItem {

    override val viewType: Int
        get() = 1413240125

    /**
     * The companion also implements ListItem, and its uid and version become the defaults of the
     * matching constructor parameters.
     */
    companion object Factory : ListItem {

        private val modelClass = HMAllMeasure::class.java
        override val viewType: Int
            get() = 1413240125
    }

}
