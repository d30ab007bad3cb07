/*
 * Together with Repositories, this splits AppDao's four getters into two separate views of one
 * database.
 */
package app.settings

import app.history.HistoryIppSettingsDao
import app.history.HistorySettingsDao

/**
 * DAOs of AppDatabase used by the settings-history view model; implemented by AppDao.
 */
interface SettingsRepository {
    fun historyDao(): HistorySettingsDao

    fun historyIppDao(): HistoryIppSettingsDao
}
