/*
 * Counting and listing block the caller; upsert suspends and returns a Long, and a raw query
 * suspends and returns a nullable Int.
 */
package app.history

import androidx.sqlite.db.SupportSQLiteQuery
import app.data.HistorySettingEntity

/**
 * Registrator settings history in table_historysettings; implemented by HistorySettingsDaoImpl.
 */
interface HistorySettingsDao {
    fun count(): Int

    fun getAll(): List<HistorySettingEntity>

    suspend fun upsert(history: HistorySettingEntity): Long

    suspend fun rawQuery(query: SupportSQLiteQuery): Int?
}
