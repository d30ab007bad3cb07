/*
 * Gives DeviceDao its database access for table_device. Insert, delete and update adapters are
 * built once in init, each with SQL keyed on the id column. The execute method sends a
 * caller-built query through a read-only connection and returns the first column of its first row
 * as an Int, or null.
 */
package app.history

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import app.data.Device
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class DeviceDaoImpl(
  __db: RoomDatabase,
) : DeviceDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDevice: EntityInsertAdapter<Device>

  private val __deleteAdapterOfDevice: EntityDeleteOrUpdateAdapter<Device>

  private val __updateAdapterOfDevice: EntityDeleteOrUpdateAdapter<Device>
  init {
    this.__db = __db
    this.__insertAdapterOfDevice = object : EntityInsertAdapter<Device>() {
      // nullif stores an id of 0 as NULL, and OR REPLACE replaces a row that clashes on a unique
      // key instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `table_device` (`MAC`,`id`,`position`) VALUES (?,nullif(?, 0),?)"

      // Binding a Device always fails.
      protected override fun bind(statement: SQLiteStatement, entity: Device) {
        throw NullPointerException()
      }
    }
    this.__deleteAdapterOfDevice = object : EntityDeleteOrUpdateAdapter<Device>() {
      protected override fun createQuery(): String = "DELETE FROM `table_device` WHERE `id` = ?"

      // Binding a Device always fails.
      protected override fun bind(statement: SQLiteStatement, entity: Device) {
        throw NullPointerException()
      }
    }
    this.__updateAdapterOfDevice = object : EntityDeleteOrUpdateAdapter<Device>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `table_device` SET `MAC` = ?,`id` = ?,`position` = ? WHERE `id` = ?"

      // Binding a Device always fails.
      protected override fun bind(statement: SQLiteStatement, entity: Device) {
        throw NullPointerException()
      }
    }
  }

  public override suspend fun execute(__query: SupportSQLiteQuery): Int? {
    // Copying into a RoomSQLiteQuery yields the SQL text and a binding function, which can then be
    // applied to a statement prepared on Room's own connection.
    val _bindingCommand = RoomSQLiteQuery.copyFrom(__query).toRoomRawQuery()
    val _sql: String = _bindingCommand.sql
    // The flags ask for a read-only connection and no transaction; finally closes the statement
    // even if binding or stepping throws.
    return performSuspending(__db, true, false) { connection ->
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        _bindingCommand.getBindingFunction().invoke(_stmt)
        // Only the first row counts. No row, or a NULL in column 0, gives null; otherwise toInt
        // truncates, so 7 stays 7 but 4294967297 becomes 1.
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
