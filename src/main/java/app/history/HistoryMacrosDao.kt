/*
 * Counting and listing macros block the caller, while inserting one and running a raw query
 * suspend; the insert returns a Long.
 */
package app.history

import androidx.sqlite.db.SupportSQLiteQuery
import app.data.HistoryMacro

/**
 * Macro presets in table_historymacros; implemented by HistoryMacrosDaoImpl.
 */
interface HistoryMacrosDao {
    suspend fun insertMacro(entity: HistoryMacro): Long

    fun count(): Int

    fun getAll(): List<HistoryMacro>

    suspend fun execute(__query: SupportSQLiteQuery): Int?
}
