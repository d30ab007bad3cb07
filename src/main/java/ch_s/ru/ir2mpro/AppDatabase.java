/*
 * Declares the Room database's data-access entry points: one accessor each for macro history,
 * settings history, ipp settings history and manual measurements.
 */
package ch_s.ru.ir2mpro;

import app.history.HistoryIppSettingsDao;
import app.history.HistoryMacrosDao;
import app.history.HistorySettingsDao;
import app.history.ManualMeasureDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract HistoryMacrosDao macrosDao();

    public abstract HistorySettingsDao settingsDao();

    public abstract HistoryIppSettingsDao ippSettingsDao();

    public abstract ManualMeasureDao manualMeasureDao();
}
