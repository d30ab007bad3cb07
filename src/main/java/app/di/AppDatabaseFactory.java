/*
 * Opens the app's Room database on the file ir2mpro.db. Every call builds a new instance, and
 * Room's defaults require queries off the main thread.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import ch_s.ru.ir2mpro.AppDatabase;

/**
 * Builds the application database (macro presets, settings history, manual measures, devices).
 * The 1→2 migration is registered by AppDatabase_Impl.createAutoMigrations.
 */
public final class AppDatabaseFactory {
    private AppDatabaseFactory() {
    }

    public static AppDatabase provide(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, "ir2mpro.db").build();
    }
}
