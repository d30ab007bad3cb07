package app.data

data class TableManualMeasure (
    var ParentId: Long? = null,
    var DataJson: String,
    var ModelType: String,
    var ModelVersion: Int = 1,
    val DateCreated: Long = System.currentTimeMillis(),
    var DateUpdate: Long = System.currentTimeMillis()
): Entity() {

    fun refreshDateUpdate() {
        DateUpdate = System.currentTimeMillis()
    }

    override fun toString(): String {
        return "TableManualMeasure(ParentId=$ParentId, DataJson=$DataJson, ModelType=$ModelType, "  +
                "ModelVersion=$ModelVersion, DateCreated=$DateCreated, DateUpdate=$DateUpdate)"
    }
}
