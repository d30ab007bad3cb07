/*
 * Room database with one DAO accessor; HMDatabase_Impl supplies the implementation.
 */
package ch_s.ru.ir2mpro.handmode.database;

import androidx.room.RoomDatabase;

import app.dravinor.HMRepositoryDao;

public abstract class HMDatabase extends RoomDatabase {
    public abstract HMRepositoryDao getHmDao();

}
