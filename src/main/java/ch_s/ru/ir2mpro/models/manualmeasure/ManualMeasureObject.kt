/*
 * Keeps a named manual measurement with its last-update time in epoch milliseconds; the time
 * defaults to the moment of creation and changes only through refreshDateUpdate. Equality and
 * hashCode use both fields, so a refresh changes them, and a refreshed instance held as a key in a
 * hash-based collection may no longer be found.
 */
package ch_s.ru.ir2mpro.models.manualmeasure

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ManualMeasureObject(
    name: String,
    DateUpdate: Long = System.currentTimeMillis(),
) {
    var name = name
        set(value) {
            field = value
        }

    var dateUpdate = DateUpdate
        private set

    fun refreshDateUpdate() {
        dateUpdate = System.currentTimeMillis()
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManualMeasureObject) return false

        if (name != other.name) return false
        if (dateUpdate != other.dateUpdate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + dateUpdate.hashCode()
        return result
    }

    override fun toString(): String {
        return "ManualMeasureObject(name=$name, DateUpdate=$dateUpdate)"
    }
}
