/*
 * Holds a record linked to a parent by numeric id or uid, carrying a JSON payload string labelled
 * with a model type and version. Both timestamps are epoch milliseconds and default to
 * construction time. Only dateUpdate can change afterwards, through updateDateUpdate.
 */
package ch_s.ru.ir2mpro.handmode.database.entities

import base.SheetDatabase
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DraviNor (
    var parentId: Long? = null,
    var parentUid: String? = null,
    var dataJson: String? = null,
    var modelType: String,
    var modelVersion: Int = 1,
    val dateCreated: Long = System.currentTimeMillis(),
    dateUpdate: Long = System.currentTimeMillis()
): SheetDatabase() {
    /**
     * The setter is private, so after construction this value can only be moved to the current
     * clock by updateDateUpdate.
     */
    var dateUpdate = dateUpdate
        private set

    fun updateDateUpdate() {
        dateUpdate = System.currentTimeMillis()
    }

    /**
     * Compares only the seven fields declared here, dateUpdate included, so calling
     * updateDateUpdate changes both equality and hashCode; do not update an instance while it is a
     * key in a hash-based set or map.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DraviNor) return false

        if (parentId != other.parentId) return false
        if (parentUid != other.parentUid) return false
        if (dataJson != other.dataJson) return false
        if (modelType != other.modelType) return false
        if (modelVersion != other.modelVersion) return false
        if (dateCreated != other.dateCreated) return false
        if (dateUpdate != other.dateUpdate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parentId?.hashCode() ?: 0
        result = 31 * result + (parentUid?.hashCode() ?: 0)
        result = 31 * result + (dataJson?.hashCode() ?: 0)
        result = 31 * result + modelType.hashCode()
        result = 31 * result + modelVersion.hashCode()
        result = 31 * result + dateCreated.hashCode()
        result = 31 * result + dateUpdate.hashCode()
        return result
    }

    override fun toString(): String {
        return "DraviNor(parentId=$parentId, parentUid=$parentUid, dataJson=$dataJson, modelType=$modelType, modelVersion=$modelVersion, dateCreated=$dateCreated, dateUpdate=$dateUpdate)"
    }
}
