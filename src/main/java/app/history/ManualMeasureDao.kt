/*
 * Keeps measure entries as a tree linked by parent id. Writes suspend, and the batch delete and
 * updates report counts as Int, while the reads of children, descendants or a subtree block the
 * caller and accept a null parent id.
 */
package app.history

import androidx.sqlite.db.SupportSQLiteQuery
import app.data.MeasureNode
import app.data.TableManualMeasure

/**
 * The manual-measure tree in table_manual_measure; implemented by ManualMeasureDaoImpl.
 */
interface ManualMeasureDao {
    suspend fun insertMeasure(entity: TableManualMeasure): Long

    /**
     * Deletes the given rows by id (the Impl runs the delete adapter) and returns how many went.
     */
    suspend fun deleteMeasures(list: List<TableManualMeasure>): Int

    suspend fun updateMeasure(entity: TableManualMeasure): Int

    suspend fun updateMeasures(list: List<TableManualMeasure>): Int

    fun getChildren(parentId: Long?): List<TableManualMeasure>

    fun getDescendants(parentId: Long?): List<MeasureNode>

    /**
     * Takes both a parent id and an id, and either may be null.
     */
    fun getSubtree(parentId: Long?, id: Long?): List<MeasureNode>

    fun maxId(): Long

    suspend fun execute(__query: SupportSQLiteQuery): Int?
}
