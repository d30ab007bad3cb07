/*
 * Declares the hand-mode tree operations: suspend writes and reads of single rows, id lists and
 * subtrees. It adds a Flow of a parent's children for live lists and a blocking variant for
 * one-off reads.
 */
package app.dravinor

import androidx.sqlite.db.SupportSQLiteQuery
import ch_s.ru.ir2mpro.handmode.database.entities.DraviNor
import kotlinx.coroutines.flow.Flow

/**
 * The hand-mode tree in table_hm (HMDatabase); implemented by DraviNorDao.
 */
interface HMRepositoryDao {
    /**
     * The result is nullable, so callers must handle a missing id.
     */
    suspend fun insert(item: DraviNor): Long?

    suspend fun insertTables(items: List<DraviNor>): List<Long?>

    suspend fun update(item: DraviNor): Int

    suspend fun updateTables(items: List<DraviNor>): Int

    /** Deletes every row below the given ids; the ids themselves stay. */
    suspend fun deleteWithDescendants(ids: Array<Long>)

    /** Deletes the given rows and every row below them. */
    suspend fun deleteWithDescendantsOrIds(ids: Array<Long>)

    /**
     * Emits the children of parentId as a stream the caller collects, whereas findChildrenSync
     * answers once.
     */
    fun findChildren(parentId: Long?): Flow<List<DraviNor>>

    fun findChildrenSync(parentId: Long?): List<DraviNor>

    suspend fun findById(id: Long?): DraviNor?

    suspend fun findAll(): List<DraviNor>

    /** Returns the row and its chain of ancestors. */
    suspend fun findWithAncestors(id: Long?): List<DraviNor>

    suspend fun findChildrenByIds(ids: Array<Long>): List<DraviNor>

    suspend fun findAllByIds(ids: Array<Long>): List<DraviNor>

    suspend fun findByIds(ids: Array<Long>): List<DraviNor>

    suspend fun deleteAll()

    suspend fun countChildren(parentId: Long): Long

    suspend fun rawQuery(query: SupportSQLiteQuery): Int?

    suspend fun nextId(): Long
}
