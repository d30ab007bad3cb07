/*
 * Declares only these two DAO getters, so callers cannot reach the other DAOs that AppDao also
 * exposes.
 */
package app.settings

import app.history.HistoryMacrosDao
import app.history.ManualMeasureDao

/**
 * DAOs of AppDatabase used by the macro and manual-measure view models; implemented by AppDao.
 */
interface Repositories {
    fun macroDao(): HistoryMacrosDao

    fun manualMeasureDao(): ManualMeasureDao
}
