/*
 * Builds the Room database for the HMDatabase class, stored in a file named handmode.db, from the
 * given context with no further builder options.
 */
package app.handmode.di;

import android.content.Context;

import androidx.room.Room;

import ch_s.ru.ir2mpro.handmode.database.HMDatabase;

/**
 * Builds the hand-mode database (table_hm).
 */
public final class HMDatabaseFactory {
    private HMDatabaseFactory() {
    }

    public static HMDatabase provide(Context context) {
        return Room.databaseBuilder(context, HMDatabase.class, "handmode.db").build();
    }
}
