/*
 * Builds a version-1 database file by hand with plain SQLiteDatabase, then opens the same file
 * through Room so that its upgrade to version 2 runs. The test then checks three things: an
 * existing macro row survives, the manual-measure table accepts an insert that reads back, and the
 * stored schema version is 2.
 */
package app.history

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.data.TableManualMeasure
import ch_s.ru.ir2mpro.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A version-1 file (four tables, no table_manual_measure) opens as version 2 and keeps its rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Migration1To2Test {
    @Test
    fun versionOneDatabaseGainsTheManualMeasureTableAndKeepsItsRows() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        // The file lives in the application's database directory, the same place Room looks for
        // the name passed to databaseBuilder.
        val file = context.getDatabasePath("migration-test.db")
        file.parentFile?.mkdirs()
        // use closes the raw handle before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE IF NOT EXISTS `table_historysettings` (`value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)")
            v1.execSQL("CREATE TABLE IF NOT EXISTS `table_historysettingsipp` (`value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)")
            v1.execSQL("CREATE TABLE IF NOT EXISTS `table_historymacros` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)")
            v1.execSQL("CREATE TABLE IF NOT EXISTS `table_device` (`MAC` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)")
            // One macro row is written so that keeping data across the upgrade can be checked.
            v1.execSQL("INSERT INTO table_historymacros (name, value, position) VALUES (?, ?, ?)", arrayOf<Any>("kept", "[]", 0))
            // Room reads this user version to decide which upgrade path to run on open.
            v1.version = 1
        }

        // Same file name as above, and unlike the in-memory builders, this opens the file written
        // by hand.
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "migration-test.db").allowMainThreadQueries().build()
        try {
            assertEquals(listOf("kept"), db.macrosDao().getAll().map { it.name })
            val id = db.manualMeasureDao().insertMeasure(TableManualMeasure(null, "{}", "ManualMeasureObject"))
            assertEquals(id, db.manualMeasureDao().getChildren(null).single().id)
            // Reads the user version from the opened database, which is 2 after the upgrade.
            assertEquals(2, db.openHelper.readableDatabase.version)
        } finally {
            db.close()
        }
    }
}
