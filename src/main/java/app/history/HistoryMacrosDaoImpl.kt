/*
 * Reads and writes HistoryMacro rows in table_historymacros through a RoomDatabase. SQL adapters
 * are prepared once in init. Inserting goes through the insert adapter inside a write transaction,
 * while the reads open read-only connections without one. Counting and listing block the calling
 * thread, whereas inserting and execute suspend. Rows come back as HistoryMacro objects built from
 * name and value, with id and position filled in afterwards.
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
import app.data.HistoryMacro
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class HistoryMacrosDaoImpl(
  __db: RoomDatabase,
) : HistoryMacrosDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHistoryMacro: EntityInsertAdapter<HistoryMacro>

  private val __deleteAdapterOfHistoryMacro: EntityDeleteOrUpdateAdapter<HistoryMacro>

  private val __updateAdapterOfHistoryMacro: EntityDeleteOrUpdateAdapter<HistoryMacro>
  init {
    this.__db = __db
    this.__insertAdapterOfHistoryMacro = object : EntityInsertAdapter<HistoryMacro>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `table_historymacros` (`name`,`value`,`id`,`position`) VALUES (?,?,nullif(?, 0),?)"

      // Parameter order follows the INSERT column list; id passes through nullif, so an entity
      // whose id is 0 is written with a NULL id.
      protected override fun bind(statement: SQLiteStatement, entity: HistoryMacro) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.value)
        statement.bindLong(3, entity.id)
        statement.bindLong(4, entity.position)
      }
    }
    this.__deleteAdapterOfHistoryMacro = object : EntityDeleteOrUpdateAdapter<HistoryMacro>() {
      protected override fun createQuery(): String = "DELETE FROM `table_historymacros` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HistoryMacro) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfHistoryMacro = object : EntityDeleteOrUpdateAdapter<HistoryMacro>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `table_historymacros` SET `name` = ?,`value` = ?,`id` = ?,`position` = ? WHERE `id` = ?"

      // The id is bound twice, once as the new value and once as the WHERE key, so the row matched
      // is the one carrying the entity's own id and that id is kept. No row is touched when none
      // has that id.
      protected override fun bind(statement: SQLiteStatement, entity: HistoryMacro) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.value)
        statement.bindLong(3, entity.id)
        statement.bindLong(4, entity.position)
        statement.bindLong(5, entity.id)
      }
    }
  }

  /**
   * Runs in a write transaction and returns the rowid that insertAndReturnId reads back for the
   * inserted row.
   */
  public override suspend fun insertMacro(entity: HistoryMacro): Long = performSuspending(__db, false, true) { connection ->
    val _result: Long = __insertAdapterOfHistoryMacro.insertAndReturnId(connection, entity)
    _result
  }

  /**
   * COUNT always yields one row, so the else branch is only a fallback. Count(id) skips rows whose
   * id is NULL, and the Long is narrowed with toInt.
   */
  public override fun count(): Int = performBlocking(__db, true, false) { connection ->
    val _sql: String = "Select Count(id) FROM table_historymacros"
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Long
        _tmp = _stmt.getLong(0)
        _result = _tmp.toInt()
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Rows come back by descending id, so ids 3, 1, 2 are returned as 3, 2, 1. Column indexes are
   * looked up by name once before the loop, and getColumnIndexOrThrow throws if a column is
   * absent.
   */
  public override fun getAll(): List<HistoryMacro> = performBlocking(__db, true, false) { connection ->
    val _sql: String = "SELECT * FROM table_historymacros order by id DESC"
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
      val _result: MutableList<HistoryMacro> = mutableListOf()
      while (_stmt.step()) {
        val _item: HistoryMacro
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpValue: String
        _tmpValue = _stmt.getText(_columnIndexOfValue)
        // The constructor takes only name and value, so id and position are assigned on the built
        // object afterwards.
        _item = HistoryMacro(_tmpName,_tmpValue)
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
   * Read-only and outside a transaction; returns the first column of the first row, or null when
   * there is no row or the value is NULL.
   */
  public override suspend fun execute(__query: SupportSQLiteQuery): Int? {
    val _bindingCommand = RoomSQLiteQuery.copyFrom(__query).toRoomRawQuery()
    val _sql: String = _bindingCommand.sql
    return performSuspending(__db, true, false) { connection ->
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        _bindingCommand.getBindingFunction().invoke(_stmt)
        if (_stmt.step() && !(_stmt.isNull(0))) {
          val _result: Int
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp.toInt()
          _result
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
