package app.data

/**
 * One node of the recursive table_manual_measure walk: level is 0 for the direct children of the
 * start parent and grows by 1 per generation.
 */
data class MeasureNode(
    val id: Long,
    val parentId: Long?,
    val level: Int,
)
