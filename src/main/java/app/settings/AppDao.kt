/*
 * Implements both repository interfaces over one AppDatabase. Each getter forwards to the matching
 * database accessor on every call and keeps no reference of its own.
 */
package app.settings

import app.history.HistoryIppSettingsDao
import app.history.HistoryMacrosDao
import app.history.HistorySettingsDao
import app.history.ManualMeasureDao
import ch_s.ru.ir2mpro.AppDatabase

/**
 * Hands out the DAOs of one AppDatabase to the view models.
 */
class AppDao(private val db: AppDatabase) : Repositories, SettingsRepository {
    override fun macroDao(): HistoryMacrosDao = db.macrosDao()

    override fun manualMeasureDao(): ManualMeasureDao = db.manualMeasureDao()

    /**
     * The names differ here. historyDao forwards to the database's settingsDao, and historyIppDao
     * forwards to ippSettingsDao.
     */
    override fun historyDao(): HistorySettingsDao = db.settingsDao()

    override fun historyIppDao(): HistoryIppSettingsDao = db.ippSettingsDao()
}
