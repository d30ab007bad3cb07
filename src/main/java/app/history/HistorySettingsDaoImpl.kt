/*
 * Stores HistorySettingEntity rows in table_historysettings, where each row carries a value, an id
 * and a position, using a RoomDatabase. Queries run through performBlocking for count and getAll
 * or performSuspending for upsert and rawQuery, and each prepared statement is closed in finally
 * even if reading throws. Nested adapter classes pair an SQL string with a bind method that copies
 * entity fields into its numbered placeholders.
 */
package app.history

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import app.data.HistorySettingEntity
import kotlin.reflect.KClass

internal class HistorySettingsDaoImpl(
    private val __db: RoomDatabase,
) : HistorySettingsDao {
    /**
     * Created once per DAO; upsert passes each entity to it to bind and run.
     */
    private val _insertAdapterHistorySettings: EntityInsertAdapter<HistorySettingEntity> = HistorySettingsInsertAdapter()

    private val _deleteAdapterHistorySettings: EntityDeleteOrUpdateAdapter<HistorySettingEntity> =
        HistorySettingsDeleteAdapter()

    private val _updateAdapterHistorySettings: EntityDeleteOrUpdateAdapter<HistorySettingEntity> =
        HistorySettingsUpdateAdapter()

    /**
     * Counts non-NULL ids in a read-only call; an empty table still returns one row holding 0.
     */
    override fun count(): Int = performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("Select Count(id) FROM table_historysettings")
        try {
            if (_stmt.step()) _stmt.getLong(0).toInt() else 0
        } finally {
            _stmt.close()
        }
    }

    /**
     * Each entity is built from its value text, then id and position are assigned from the row.
     * Sorting by id DESC puts ids 7, 3, 1 in that order.
     */
    override fun getAll(): List<HistorySettingEntity> = performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM table_historysettings order by id DESC")
        try {
            val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
            val _result: MutableList<HistorySettingEntity> = mutableListOf()
            while (_stmt.step()) {
                val _item = HistorySettingEntity(_stmt.getText(_columnIndexOfValue))
                _item.id = _stmt.getLong(_columnIndexOfId)
                _item.position = _stmt.getLong(_columnIndexOfPosition)
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Write transaction; the long returned is the id of the inserted or replacing row.
     */
    override suspend fun upsert(history: HistorySettingEntity): Long = performSuspending(__db, false, true) { _connection ->
        _insertAdapterHistorySettings.insertAndReturnId(_connection, history)
    }

    // Binds the query's arguments and reads the first column of the first row, if any.
    override suspend fun rawQuery(query: SupportSQLiteQuery): Int? {
        val _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Applies the caller's bound arguments to the fresh statement before stepping it.
                _rawQuery.getBindingFunction().invoke(_stmt)
                if (_stmt.step()) {
                    // Only the first column of the first row is read; further rows are ignored,
                    // and NULL maps to null rather than 0.
                    if (_stmt.isNull(0)) null else _stmt.getLong(0).toInt()
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }
    }

    private class HistorySettingsInsertAdapter : EntityInsertAdapter<HistorySettingEntity>() {
        /**
         * Binding 0 for id makes nullif yield NULL, leaving the id for the table to choose; with
         * OR REPLACE, a nonzero id that already exists overwrites that row.
         */
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `table_historysettings` (`value`,`id`,`position`) VALUES (?,nullif(?, 0),?)"

        protected override fun bind(statement: SQLiteStatement, entity: HistorySettingEntity) {
            statement.bindText(1, entity.value)
            statement.bindLong(2, entity.id)
            statement.bindLong(3, entity.position)
        }
    }

    /**
     * Deletes by id only; value and position are not matched.
     */
    private class HistorySettingsDeleteAdapter : EntityDeleteOrUpdateAdapter<HistorySettingEntity>() {
        protected override fun createQuery(): String = "DELETE FROM `table_historysettings` WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: HistorySettingEntity) {
            statement.bindLong(1, entity.id)
        }
    }

    private class HistorySettingsUpdateAdapter : EntityDeleteOrUpdateAdapter<HistorySettingEntity>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `table_historysettings` SET `value` = ?,`id` = ?,`position` = ? WHERE `id` = ?"

        /**
         * Parameter 4 repeats the id as the WHERE key; OR ABORT undoes this statement if it breaks
         * a constraint.
         */
        protected override fun bind(statement: SQLiteStatement, entity: HistorySettingEntity) {
            statement.bindText(1, entity.value)
            statement.bindLong(2, entity.id)
            statement.bindLong(3, entity.position)
            statement.bindLong(4, entity.id)
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
