/*
 * Reads and writes HistoryIppSettingEntity rows, each a value, id and position, in
 * table_historysettingsipp through a RoomDatabase. Every read prepares one statement on the
 * connection that performBlocking or performSuspending supplies, steps through it and closes it in
 * a finally block. Writes go through nested adapters that hold SQL text and bind an entity's
 * fields to its placeholders.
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
import app.data.HistoryIppSettingEntity
import kotlin.reflect.KClass

internal class HistoryIppSettingsDaoImpl(
    private val __db: RoomDatabase,
) : HistoryIppSettingsDao {
    private val _insertAdapterHistoryIppSettings: EntityInsertAdapter<HistoryIppSettingEntity> = HistoryIppSettingsInsertAdapter()

    private val _deleteAdapterHistoryIppSettings: EntityDeleteOrUpdateAdapter<HistoryIppSettingEntity> =
        HistoryIppSettingsDeleteAdapter()

    private val _updateAdapterHistoryIppSettings: EntityDeleteOrUpdateAdapter<HistoryIppSettingEntity> =
        HistoryIppSettingsUpdateAdapter()

    /**
     * Read-only and outside a transaction; COUNT returns a single row, so an empty table yields 0,
     * and rows with a NULL id are not counted.
     */
    override fun count(): Int = performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("Select Count(id) FROM table_historysettingsipp")
        try {
            if (_stmt.step()) _stmt.getLong(0).toInt() else 0
        } finally {
            _stmt.close()
        }
    }

    /**
     * Columns are looked up by name, so their order under SELECT * does not matter and a missing
     * one throws. Rows come back highest id first; an empty table gives an empty list.
     */
    override fun getAll(): List<HistoryIppSettingEntity> = performBlocking(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM table_historysettingsipp order by id DESC")
        try {
            val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
            val _result: MutableList<HistoryIppSettingEntity> = mutableListOf()
            while (_stmt.step()) {
                val _item = HistoryIppSettingEntity(_stmt.getText(_columnIndexOfValue))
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
     * Runs inside a write transaction and returns the row id the insert reports.
     */
    override suspend fun upsert(history: HistoryIppSettingEntity): Long = performSuspending(__db, false, true) { _connection ->
        _insertAdapterHistoryIppSettings.insertAndReturnId(_connection, history)
    }

    // Binds the query's arguments and reads the first column of the first row, if any.
    override suspend fun rawQuery(query: SupportSQLiteQuery): Int? {
        // Copies the SQL and bound arguments from the caller's query before the database block
        // runs.
        val _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        val _sql: String = _rawQuery.sql
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _rawQuery.getBindingFunction().invoke(_stmt)
                if (_stmt.step()) {
                    // No row and a NULL first column both give null: SELECT MAX(position) on an
                    // empty table returns one row holding NULL, so null. toInt keeps only the low
                    // 32 bits of larger values.
                    if (_stmt.isNull(0)) null else _stmt.getLong(0).toInt()
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }
    }

    private class HistoryIppSettingsInsertAdapter : EntityInsertAdapter<HistoryIppSettingEntity>() {
        /**
         * nullif turns a bound id of 0 into NULL, so an entity with id 0 does not insert id 0; OR
         * REPLACE drops any existing row that clashes on a unique key before writing.
         */
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `table_historysettingsipp` (`value`,`id`,`position`) VALUES (?,nullif(?, 0),?)"

        protected override fun bind(statement: SQLiteStatement, entity: HistoryIppSettingEntity) {
            statement.bindText(1, entity.value)
            statement.bindLong(2, entity.id)
            statement.bindLong(3, entity.position)
        }
    }

    private class HistoryIppSettingsDeleteAdapter : EntityDeleteOrUpdateAdapter<HistoryIppSettingEntity>() {
        protected override fun createQuery(): String = "DELETE FROM `table_historysettingsipp` WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: HistoryIppSettingEntity) {
            statement.bindLong(1, entity.id)
        }
    }

    private class HistoryIppSettingsUpdateAdapter : EntityDeleteOrUpdateAdapter<HistoryIppSettingEntity>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `table_historysettingsipp` SET `value` = ?,`id` = ?,`position` = ? WHERE `id` = ?"

        /**
         * The id is bound twice, once as the new value and once in the WHERE clause, so the row
         * keeps its id.
         */
        protected override fun bind(statement: SQLiteStatement, entity: HistoryIppSettingEntity) {
            statement.bindText(1, entity.value)
            statement.bindLong(2, entity.id)
            statement.bindLong(3, entity.position)
            statement.bindLong(4, entity.id)
        }
    }

    public companion object {
        /**
         * Empty: the entities here need no type converters.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
