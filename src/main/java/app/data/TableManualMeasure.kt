/*
 * Holds one manual measurement as JSON text tagged with its model type and version, optionally
 * tied to a parent id, with creation and update times in epoch milliseconds.
 */
package app.data

data class TableManualMeasure (
    var parentId: Long? = null,
    var dataJson: String,
    var modelType: String,
    var modelVersion: Int = 1,
    val dateCreated: Long = System.currentTimeMillis(),
    var dateUpdate: Long = System.currentTimeMillis()
): Entity() {

    /**
     * Call after changing fields so dateUpdate reflects the latest edit.
     */
    fun refreshDateUpdate() {
        dateUpdate = System.currentTimeMillis()
    }

    override fun toString(): String {
        return "TableManualMeasure(ParentId=$parentId, DataJson=$dataJson, ModelType=$modelType, "  +
                "ModelVersion=$modelVersion, DateCreated=$dateCreated, DateUpdate=$dateUpdate)"
    }
}
