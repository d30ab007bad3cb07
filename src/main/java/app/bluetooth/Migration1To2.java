/*
 * A Room migration from schema version 1 to 2 that only creates table_manual_measure, leaving
 * existing tables and rows untouched. IF NOT EXISTS turns a rerun on a database that already has
 * the table into a no-op.
 */
package app.bluetooth;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.internal.Intrinsics;

public final class Migration1To2 extends Migration {

    public Migration1To2() {
        // The pair (1, 2) tells Room to run migrate when it opens a version-1 database for version
        // 2.
        super(1, 2);
    }

    @Override
    public void migrate(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_manual_measure` "
                + "(`ParentId` INTEGER, `DataJson` TEXT NOT NULL, `ModelType` TEXT NOT NULL, `ModelVersion` INTEGER NOT NULL, "
                + "`DateCreated` INTEGER NOT NULL, `DateUpdate` INTEGER NOT NULL, "
                + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`position` INTEGER NOT NULL)");
    }
}
