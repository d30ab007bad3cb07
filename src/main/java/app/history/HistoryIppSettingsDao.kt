/*
 * Counting and listing stored IPP setting entries block the caller, while upsert and raw queries
 * suspend; upsert returns a Long.
 */
package app.history

import androidx.sqlite.db.SupportSQLiteQuery
import app.data.HistoryIppSettingEntity

/**
 * IPP settings history in table_historysettingsipp; implemented by HistoryIppSettingsDaoImpl.
 */
interface HistoryIppSettingsDao {
    fun count(): Int

    fun getAll(): List<HistoryIppSettingEntity>

    suspend fun upsert(history: HistoryIppSettingEntity): Long

    suspend fun rawQuery(query: SupportSQLiteQuery): Int?
}
