/*
 * Maps rows of table_hm to DraviNor objects and back through a Room database, as the
 * implementation of HMRepositoryDao. Writes go through three statement adapters built once in init
 * and run inside write transactions. Reads prepare a statement per call, bind their arguments and
 * resolve each column index by name, then rebuild every row with the same seven-argument
 * constructor followed by five property assignments. Rows form a tree through parentId, and the
 * recursive queries walk that tree downward to delete descendants or upward to collect ancestors.
 * findChildren returns a Flow that re-runs whenever table_hm changes, findChildrenSync blocks the
 * calling thread, and the other overridden methods suspend.
 */
package app.dravinor

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery
import ch_s.ru.ir2mpro.handmode.database.entities.DraviNor
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// @formatter:off
@Suppress("unchecked_cast")
class DraviNorDao(private val __db: RoomDatabase) : HMRepositoryDao {
  /**
   * Shared by insert and insertTables; it writes all twelve columns and replaces any existing row
   * that collides with the new one on a key.
   */
  private val __insertAdapterOfTable: EntityInsertAdapter<DraviNor>

  /**
   * Matches rows by id alone, so every other field of the passed entity is ignored when deleting.
   */
  private val __deleteAdapterOfTable: EntityDeleteOrUpdateAdapter<DraviNor>

  /**
   * Shared by update and updateTables; the target row is found by the entity's id, and every
   * column is then overwritten from the entity.
   */
  private val __updateAdapterOfTable: EntityDeleteOrUpdateAdapter<DraviNor>

  /**
   * The adapters hold only SQL text and a bind function and take a connection only when called, so
   * building them here touches no database.
   */
  init {
    this.__insertAdapterOfTable = object : EntityInsertAdapter<DraviNor>() {
      // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is written
      // without an explicit id, and any other id is written as given. For example, id 0 binds as
      // NULL and id 42 binds as 42. With OR REPLACE, a row that conflicts on a key is removed
      // before the new one goes in.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `table_hm` (`parentId`,`parentUid`,`dataJson`,`modelType`,`modelVersion`,`dateCreated`,`dateUpdate`,`id`,`position`,`uid`,`crc`,`base_value`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?)"

      // Placeholder order must match the column list in createQuery: 1 is parentId, 2 is
      // parentUid, 3 is dataJson, 4 is modelType, and so on up to 12, which is base_value. The
      // three nullable fields need an explicit bindNull because bindLong and bindText take
      // non-null values.
      protected override fun bind(statement: SQLiteStatement, entity: DraviNor) {
        val _tmpParentId: Long? = entity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpParentId)
        }
        val _tmpParentUid: String? = entity.parentUid
        if (_tmpParentUid == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpParentUid)
        }
        val _tmpDataJson: String? = entity.dataJson
        if (_tmpDataJson == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDataJson)
        }
        // modelType and uid are bound without a null check, so the entity always supplies text for
        // those two columns.
        statement.bindText(4, entity.modelType)
        // modelVersion is an Int widened to Long for binding; the read methods narrow it back with
        // toInt.
        statement.bindLong(5, entity.modelVersion.toLong())
        statement.bindLong(6, entity.dateCreated)
        statement.bindLong(7, entity.dateUpdate)
        // The id is bound unchanged here; the SQL text, not this call, maps 0 to NULL.
        statement.bindLong(8, entity.id)
        statement.bindLong(9, entity.position)
        statement.bindText(10, entity.uid)
        statement.bindLong(11, entity.crc)
        // base_value is the column behind the baseValue property, and like modelVersion it is
        // stored as a 64-bit integer and read back with toInt.
        statement.bindLong(12, entity.baseValue.toLong())
      }
    }
    this.__deleteAdapterOfTable = object : EntityDeleteOrUpdateAdapter<DraviNor>() {
      // Because rows are matched only by id, an entity with a stale id deletes whichever row now
      // holds that id, or deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `table_hm` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DraviNor) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfTable = object : EntityDeleteOrUpdateAdapter<DraviNor>() {
      // SET includes id itself, but both id placeholders receive entity.id, so the row found by
      // WHERE keeps its id. OR ABORT makes a constraint failure stop this statement with an error
      // instead of skipping or replacing rows.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `table_hm` SET `parentId` = ?,`parentUid` = ?,`dataJson` = ?,`modelType` = ?,`modelVersion` = ?,`dateCreated` = ?,`dateUpdate` = ?,`id` = ?,`position` = ?,`uid` = ?,`crc` = ?,`base_value` = ? WHERE `id` = ?"

      // Positions 1 to 12 mirror the insert binding, and position 13 feeds the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: DraviNor) {
        val _tmpParentId: Long? = entity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpParentId)
        }
        val _tmpParentUid: String? = entity.parentUid
        if (_tmpParentUid == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpParentUid)
        }
        val _tmpDataJson: String? = entity.dataJson
        if (_tmpDataJson == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDataJson)
        }
        statement.bindText(4, entity.modelType)
        statement.bindLong(5, entity.modelVersion.toLong())
        statement.bindLong(6, entity.dateCreated)
        statement.bindLong(7, entity.dateUpdate)
        statement.bindLong(8, entity.id)
        statement.bindLong(9, entity.position)
        statement.bindText(10, entity.uid)
        statement.bindLong(11, entity.crc)
        statement.bindLong(12, entity.baseValue.toLong())
        // This is the same value as position 8, so this adapter can rewrite every column of a row
        // except its id.
        statement.bindLong(13, entity.id)
      }
    }
  }

  /**
   * performSuspending(db, false, true) runs on a writable connection inside a transaction.
   * insertAndReturnId returns the row id SQLite reports for the inserted row; with OR REPLACE,
   * that is the id of the replacing row.
   */
  public override suspend fun insert(item: DraviNor): Long? = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    val _result: Long? = __insertAdapterOfTable.insertAndReturnId(_connection, item)
    _result
  }

  /**
   * All items are inserted in one transaction, so an exception on any item rolls back the earlier
   * ones. The returned list holds one row id per item, in the order of the input list.
   */
  public override suspend fun insertTables(items: List<DraviNor>): List<Long?> = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    val _result: List<Long?> = __insertAdapterOfTable.insertAndReturnIdsList(_connection, items)
    _result
  }

  /**
   * handle returns the number of rows changed: 1 when a row with the entity's id exists and 0 when
   * none does.
   */
  public override suspend fun update(item: DraviNor): Int = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __updateAdapterOfTable.handle(_connection, item)
  }

  /**
   * handleMultiple adds up the changed-row counts of the items in one transaction. Items whose id
   * is absent add 0. For example, three items of which two exist return 2.
   */
  public override suspend fun updateTables(items: List<DraviNor>): Int = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __updateAdapterOfTable.handleMultiple(_connection, items)
  }

  /**
   * Deletes every descendant of the listed ids but keeps the listed rows themselves. The CTE seeds
   * with the direct children (parentId in ids), and each UNION ALL step adds rows whose parentId
   * is an id already in cte. Example: with rows 2→1, 3→2 and 4→9 and ids [1], the seed is {2}, the
   * next step adds {3}, and rows 2 and 3 are deleted while rows 1 and 4 stay.
   */
  public override suspend fun deleteWithDescendants(ids: Array<Long>) {
    performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmtSql: String = buildString {
        // The SQL is assembled at call time because the number of placeholders depends on
        // ids.size.
        append("Delete from table_hm where id in (WITH RECURSIVE")
        append("\n")
        append("  cte(id, parentId, level) AS (")
        append("\n")
        append("    SELECT id, parentId, 0 as level ")
        append("\n")
        append("        FROM table_hm")
        append("\n")
        append("        WHERE ParentId in (")
        // Appends one ? per id, comma separated. These are the only placeholders in this
        // statement, so binding below starts at 1.
        appendPlaceholders(this, ids.size)
        append(") ")
        append("\n")
        append("    UNION ALL")
        append("\n")
        append("        SELECT x.id, x.parentId, level+1")
        append("\n")
        append("            FROM table_hm AS x")
        append("\n")
        // Joins child rows x to rows y already found. The walk expects parent links to contain no
        // cycle: UNION ALL keeps every row it produces, so a cycle would keep adding the same rows
        // again.
        append("            INNER JOIN cte AS y ON (x.parentId=y.id))")
        append("\n")
        append(" SELECT id FROM cte)")
      }
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // A DELETE returns no rows, so a single step runs it to completion.
        _stmt.step()
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Works like deleteWithDescendants, but the first IN list also removes the listed rows
   * themselves. Example: with rows 2→1 and 3→2 and ids [1], rows 1, 2 and 3 are deleted. An id
   * with no children is still deleted through the first list.
   */
  public override suspend fun deleteWithDescendantsOrIds(ids: Array<Long>) {
    performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmtSql: String = buildString {
        append("Delete from table_hm where id in (")
        appendPlaceholders(this, ids.size)
        append(") or id in (WITH RECURSIVE")
        append("\n")
        append("  cte(id, parentId, level) AS (")
        append("\n")
        append("    SELECT id, parentId, 0 as level ")
        append("\n")
        append("        FROM table_hm")
        append("\n")
        append("        WHERE ParentId in (")
        // This is the second set of ids.size placeholders, so the statement carries twice as many
        // ? as there are ids.
        appendPlaceholders(this, ids.size)
        append(") ")
        append("\n")
        append("    UNION ALL")
        append("\n")
        append("        SELECT x.id, x.parentId, level+1")
        append("\n")
        append("            FROM table_hm AS x")
        append("\n")
        append("            INNER JOIN cte AS y ON (x.parentId=y.id))")
        append("\n")
        append(" SELECT id FROM cte)")
      }
      val _stmt: SQLiteStatement = _connection.prepare(_stmtSql)
      try {
        // The ids fill both placeholder lists: the direct match and the recursive start set
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Starts at ids.size + 1. For ids [1, 5], the first loop fills positions 1 and 2 and this
        // loop fills 3 and 4 with the same values.
        var _argIndex_1: Int = _argIndex
        for (_item_1: Long in ids) {
          _stmt.bindLong(_argIndex_1, _item_1)
          _argIndex_1++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * createFlow watches the table list [table_hm] and re-runs the query, emitting a fresh list each
   * time that table is invalidated, so collectors see later inserts, updates and deletes. The
   * false argument means the read opens no transaction. Only direct children are returned, not
   * grandchildren.
   */
  public override fun findChildren(parentId: Long?): Flow<List<DraviNor>> {
    // With a null parentId, `parentId is NULL` selects root rows and `parentId = NULL` matches
    // nothing. With a value, both conditions match the same rows.
    val _sql: String = "Select * FROM table_hm where parentId is ? or parentId=?"
    return createFlow(__db, false, arrayOf("table_hm")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same value goes into both placeholders, and the null check picks bindNull because
        // bindLong needs a non-null value.
        if (parentId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, parentId)
        }
        if (parentId == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindLong(2, parentId)
        }
        // Column indices are looked up by name once per query, before stepping, so the row loop
        // reads by position. A missing column throws here instead of filling the wrong field.
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfParentUid: Int = getColumnIndexOrThrow(_stmt, "parentUid")
        val _columnIndexOfDataJson: Int = getColumnIndexOrThrow(_stmt, "dataJson")
        val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "modelType")
        val _columnIndexOfModelVersion: Int = getColumnIndexOrThrow(_stmt, "modelVersion")
        val _columnIndexOfDateCreated: Int = getColumnIndexOrThrow(_stmt, "dateCreated")
        val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "dateUpdate")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfCrc: Int = getColumnIndexOrThrow(_stmt, "crc")
        val _columnIndexOfBaseValue: Int = getColumnIndexOrThrow(_stmt, "base_value")
        val _result: MutableList<DraviNor> = mutableListOf()
        // Each step advances to the next row and returns false after the last one, so an empty
        // result yields an empty list.
        while (_stmt.step()) {
          val _item: DraviNor
          val _tmpParentId: Long?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
          }
          val _tmpParentUid: String?
          if (_stmt.isNull(_columnIndexOfParentUid)) {
            _tmpParentUid = null
          } else {
            _tmpParentUid = _stmt.getText(_columnIndexOfParentUid)
          }
          val _tmpDataJson: String?
          if (_stmt.isNull(_columnIndexOfDataJson)) {
            _tmpDataJson = null
          } else {
            _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
          }
          val _tmpModelType: String
          _tmpModelType = _stmt.getText(_columnIndexOfModelType)
          val _tmpModelVersion: Int
          // toInt keeps only the low 32 bits, so a stored 4294967297 would read back as 1.
          _tmpModelVersion = _stmt.getLong(_columnIndexOfModelVersion).toInt()
          val _tmpDateCreated: Long
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          // Only seven fields go through the constructor. id, position, uid, crc and baseValue are
          // assigned afterwards, so they must remain settable properties of DraviNor.
          _item = DraviNor(_tmpParentId,_tmpParentUid,_tmpDataJson,_tmpModelType,_tmpModelVersion,_tmpDateCreated,_tmpDateUpdate)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpPosition: Long
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          _item.position = _tmpPosition
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          _item.uid = _tmpUid
          val _tmpCrc: Long
          _tmpCrc = _stmt.getLong(_columnIndexOfCrc)
          _item.crc = _tmpCrc
          val _tmpBaseValue: Int
          _tmpBaseValue = _stmt.getLong(_columnIndexOfBaseValue).toInt()
          _item.baseValue = _tmpBaseValue
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same query and row mapping as findChildren, but runs once through performBlocking on
   * the calling thread, read-only and outside a transaction. It returns a snapshot and does not
   * follow later changes.
   */
  public override fun findChildrenSync(parentId: Long?): List<DraviNor> {
    val _sql: String = "Select * FROM table_hm where parentId is ? or parentId=?"
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (parentId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, parentId)
        }
        if (parentId == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindLong(2, parentId)
        }
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfParentUid: Int = getColumnIndexOrThrow(_stmt, "parentUid")
        val _columnIndexOfDataJson: Int = getColumnIndexOrThrow(_stmt, "dataJson")
        val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "modelType")
        val _columnIndexOfModelVersion: Int = getColumnIndexOrThrow(_stmt, "modelVersion")
        val _columnIndexOfDateCreated: Int = getColumnIndexOrThrow(_stmt, "dateCreated")
        val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "dateUpdate")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfCrc: Int = getColumnIndexOrThrow(_stmt, "crc")
        val _columnIndexOfBaseValue: Int = getColumnIndexOrThrow(_stmt, "base_value")
        val _result: MutableList<DraviNor> = mutableListOf()
        // This row mapping repeats the one in every other read method, so a change to the DraviNor
        // columns has to be made in each of them.
        while (_stmt.step()) {
          val _item: DraviNor
          val _tmpParentId: Long?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
          }
          val _tmpParentUid: String?
          if (_stmt.isNull(_columnIndexOfParentUid)) {
            _tmpParentUid = null
          } else {
            _tmpParentUid = _stmt.getText(_columnIndexOfParentUid)
          }
          val _tmpDataJson: String?
          if (_stmt.isNull(_columnIndexOfDataJson)) {
            _tmpDataJson = null
          } else {
            _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
          }
          val _tmpModelType: String
          _tmpModelType = _stmt.getText(_columnIndexOfModelType)
          val _tmpModelVersion: Int
          _tmpModelVersion = _stmt.getLong(_columnIndexOfModelVersion).toInt()
          val _tmpDateCreated: Long
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          _item = DraviNor(_tmpParentId,_tmpParentUid,_tmpDataJson,_tmpModelType,_tmpModelVersion,_tmpDateCreated,_tmpDateUpdate)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpPosition: Long
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          _item.position = _tmpPosition
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          _item.uid = _tmpUid
          val _tmpCrc: Long
          _tmpCrc = _stmt.getLong(_columnIndexOfCrc)
          _item.crc = _tmpCrc
          val _tmpBaseValue: Int
          _tmpBaseValue = _stmt.getLong(_columnIndexOfBaseValue).toInt()
          _item.baseValue = _tmpBaseValue
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first matching row, or null when none matches. A null id binds NULL to both
   * placeholders, so only a row whose id IS NULL could match, because `id = NULL` never holds.
   */
  public override suspend fun findById(id: Long?): DraviNor? {
    // limit 1 stops SQLite after the first row, which is also the only row the single step below
    // reads.
    val _sql: String = "Select * FROM table_hm where id is ? or id=? limit 1"
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (id == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, id)
        }
        if (id == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindLong(2, id)
        }
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfParentUid: Int = getColumnIndexOrThrow(_stmt, "parentUid")
        val _columnIndexOfDataJson: Int = getColumnIndexOrThrow(_stmt, "dataJson")
        val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "modelType")
        val _columnIndexOfModelVersion: Int = getColumnIndexOrThrow(_stmt, "modelVersion")
        val _columnIndexOfDateCreated: Int = getColumnIndexOrThrow(_stmt, "dateCreated")
        val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "dateUpdate")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfCrc: Int = getColumnIndexOrThrow(_stmt, "crc")
        val _columnIndexOfBaseValue: Int = getColumnIndexOrThrow(_stmt, "base_value")
        val _result: DraviNor?
        if (_stmt.step()) {
          val _tmpParentId: Long?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
          }
          val _tmpParentUid: String?
          if (_stmt.isNull(_columnIndexOfParentUid)) {
            _tmpParentUid = null
          } else {
            _tmpParentUid = _stmt.getText(_columnIndexOfParentUid)
          }
          val _tmpDataJson: String?
          if (_stmt.isNull(_columnIndexOfDataJson)) {
            _tmpDataJson = null
          } else {
            _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
          }
          val _tmpModelType: String
          _tmpModelType = _stmt.getText(_columnIndexOfModelType)
          val _tmpModelVersion: Int
          _tmpModelVersion = _stmt.getLong(_columnIndexOfModelVersion).toInt()
          val _tmpDateCreated: Long
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          _result = DraviNor(_tmpParentId,_tmpParentUid,_tmpDataJson,_tmpModelType,_tmpModelVersion,_tmpDateCreated,_tmpDateUpdate)
          val _tmpId_1: Long
          _tmpId_1 = _stmt.getLong(_columnIndexOfId)
          _result.id = _tmpId_1
          val _tmpPosition: Long
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          _result.position = _tmpPosition
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          _result.uid = _tmpUid
          val _tmpCrc: Long
          _tmpCrc = _stmt.getLong(_columnIndexOfCrc)
          _result.crc = _tmpCrc
          val _tmpBaseValue: Int
          _tmpBaseValue = _stmt.getLong(_columnIndexOfBaseValue).toInt()
          _result.baseValue = _tmpBaseValue
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the whole table into one list with no ORDER BY, so row order is whatever SQLite returns
   * and memory use grows with the table.
   */
  public override suspend fun findAll(): List<DraviNor> {
    val _sql: String = "Select * from table_hm"
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfParentUid: Int = getColumnIndexOrThrow(_stmt, "parentUid")
        val _columnIndexOfDataJson: Int = getColumnIndexOrThrow(_stmt, "dataJson")
        val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "modelType")
        val _columnIndexOfModelVersion: Int = getColumnIndexOrThrow(_stmt, "modelVersion")
        val _columnIndexOfDateCreated: Int = getColumnIndexOrThrow(_stmt, "dateCreated")
        val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "dateUpdate")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfCrc: Int = getColumnIndexOrThrow(_stmt, "crc")
        val _columnIndexOfBaseValue: Int = getColumnIndexOrThrow(_stmt, "base_value")
        val _result: MutableList<DraviNor> = mutableListOf()
        while (_stmt.step()) {
          val _item: DraviNor
          val _tmpParentId: Long?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
          }
          val _tmpParentUid: String?
          if (_stmt.isNull(_columnIndexOfParentUid)) {
            _tmpParentUid = null
          } else {
            _tmpParentUid = _stmt.getText(_columnIndexOfParentUid)
          }
          val _tmpDataJson: String?
          if (_stmt.isNull(_columnIndexOfDataJson)) {
            _tmpDataJson = null
          } else {
            _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
          }
          val _tmpModelType: String
          _tmpModelType = _stmt.getText(_columnIndexOfModelType)
          val _tmpModelVersion: Int
          _tmpModelVersion = _stmt.getLong(_columnIndexOfModelVersion).toInt()
          val _tmpDateCreated: Long
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          _item = DraviNor(_tmpParentId,_tmpParentUid,_tmpDataJson,_tmpModelType,_tmpModelVersion,_tmpDateCreated,_tmpDateUpdate)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpPosition: Long
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          _item.position = _tmpPosition
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          _item.uid = _tmpUid
          val _tmpCrc: Long
          _tmpCrc = _stmt.getLong(_columnIndexOfCrc)
          _item.crc = _tmpCrc
          val _tmpBaseValue: Int
          _tmpBaseValue = _stmt.getLong(_columnIndexOfBaseValue).toInt()
          _item.baseValue = _tmpBaseValue
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row with the given id plus every ancestor reached by following parentId upward.
   * The CTE seeds with the row itself at level 0, and each step adds the row whose id equals the
   * current row's parentId. The walk ends at a row whose parentId is NULL or points to no existing
   * row. Example: with 7→3, 3→1 and 1 as a root, the result holds rows 1, 3 and 7.
   */
  public override suspend fun findWithAncestors(id: Long?): List<DraviNor> {
    val _sql: String =
        "Select * from table_hm where id is ? or id in (WITH RECURSIVE\n" +
        "  cte(id, parentId, level) AS (\n" +
        "    SELECT id, parentId, 0 as level \n" +
        "        FROM table_hm\n" +
        "        WHERE Id in (?) \n" +
        "    UNION ALL\n" +
        "        SELECT x.id, x.parentId, level+1\n" +
        "            FROM table_hm AS x\n" +
        "            INNER JOIN cte AS y ON (y.parentId=x.id))\n" +
        " Select id from cte) order by id asc"
    // order by id asc sorts by id, not by depth, so the example above comes back as 1, 3, 7 even
    // though 7 is the starting row. An id that matches no row gives an empty list.
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding 1 feeds `id is ?` and binding 2 feeds the CTE seed `Id in (?)`; both take the
        // same id.
        if (id == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, id)
        }
        if (id == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindLong(2, id)
        }
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfParentUid: Int = getColumnIndexOrThrow(_stmt, "parentUid")
        val _columnIndexOfDataJson: Int = getColumnIndexOrThrow(_stmt, "dataJson")
        val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "modelType")
        val _columnIndexOfModelVersion: Int = getColumnIndexOrThrow(_stmt, "modelVersion")
        val _columnIndexOfDateCreated: Int = getColumnIndexOrThrow(_stmt, "dateCreated")
        val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "dateUpdate")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfCrc: Int = getColumnIndexOrThrow(_stmt, "crc")
        val _columnIndexOfBaseValue: Int = getColumnIndexOrThrow(_stmt, "base_value")
        val _result: MutableList<DraviNor> = mutableListOf()
        while (_stmt.step()) {
          val _item: DraviNor
          val _tmpParentId: Long?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
          }
          val _tmpParentUid: String?
          if (_stmt.isNull(_columnIndexOfParentUid)) {
            _tmpParentUid = null
          } else {
            _tmpParentUid = _stmt.getText(_columnIndexOfParentUid)
          }
          val _tmpDataJson: String?
          if (_stmt.isNull(_columnIndexOfDataJson)) {
            _tmpDataJson = null
          } else {
            _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
          }
          val _tmpModelType: String
          _tmpModelType = _stmt.getText(_columnIndexOfModelType)
          val _tmpModelVersion: Int
          _tmpModelVersion = _stmt.getLong(_columnIndexOfModelVersion).toInt()
          val _tmpDateCreated: Long
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          _item = DraviNor(_tmpParentId,_tmpParentUid,_tmpDataJson,_tmpModelType,_tmpModelVersion,_tmpDateCreated,_tmpDateUpdate)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item.id = _tmpId
          val _tmpPosition: Long
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          _item.position = _tmpPosition
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          _item.uid = _tmpUid
          val _tmpCrc: Long
          _tmpCrc = _stmt.getLong(_columnIndexOfCrc)
          _item.crc = _tmpCrc
          val _tmpBaseValue: Int
          _tmpBaseValue = _stmt.getLong(_columnIndexOfBaseValue).toInt()
          _item.baseValue = _tmpBaseValue
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the direct children of any listed parent, not deeper descendants. Example: ids [1, 2]
   * with rows 3→1, 4→2 and 5→3 return rows 3 and 4. A row whose parentId is NULL is never
   * returned.
   */
  public override suspend fun findChildrenByIds(ids: Array<Long>): List<DraviNor> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("Select * from table_hm where parentId in (")
    val _inputSize: Int = ids.size
    // The placeholder count is fixed when the SQL text is built, before a connection is taken, and
    // the binding loop must bind exactly ids.size values to match it.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfParentUid: Int = getColumnIndexOrThrow(_stmt, "parentUid")
        val _columnIndexOfDataJson: Int = getColumnIndexOrThrow(_stmt, "dataJson")
        val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "modelType")
        val _columnIndexOfModelVersion: Int = getColumnIndexOrThrow(_stmt, "modelVersion")
        val _columnIndexOfDateCreated: Int = getColumnIndexOrThrow(_stmt, "dateCreated")
        val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "dateUpdate")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfCrc: Int = getColumnIndexOrThrow(_stmt, "crc")
        val _columnIndexOfBaseValue: Int = getColumnIndexOrThrow(_stmt, "base_value")
        val _result: MutableList<DraviNor> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: DraviNor
          val _tmpParentId: Long?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
          }
          val _tmpParentUid: String?
          if (_stmt.isNull(_columnIndexOfParentUid)) {
            _tmpParentUid = null
          } else {
            _tmpParentUid = _stmt.getText(_columnIndexOfParentUid)
          }
          val _tmpDataJson: String?
          if (_stmt.isNull(_columnIndexOfDataJson)) {
            _tmpDataJson = null
          } else {
            _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
          }
          val _tmpModelType: String
          _tmpModelType = _stmt.getText(_columnIndexOfModelType)
          val _tmpModelVersion: Int
          _tmpModelVersion = _stmt.getLong(_columnIndexOfModelVersion).toInt()
          val _tmpDateCreated: Long
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          _item_1 = DraviNor(_tmpParentId,_tmpParentUid,_tmpDataJson,_tmpModelType,_tmpModelVersion,_tmpDateCreated,_tmpDateUpdate)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item_1.id = _tmpId
          val _tmpPosition: Long
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          _item_1.position = _tmpPosition
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          _item_1.uid = _tmpUid
          val _tmpCrc: Long
          _tmpCrc = _stmt.getLong(_columnIndexOfCrc)
          _item_1.crc = _tmpCrc
          val _tmpBaseValue: Int
          _tmpBaseValue = _stmt.getLong(_columnIndexOfBaseValue).toInt()
          _item_1.baseValue = _tmpBaseValue
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rows whose id appears in ids. An unknown id is simply absent, and a repeated id yields
   * its row once because IN only tests membership. There is no ORDER BY, so the list need not
   * follow the input order.
   */
  public override suspend fun findAllByIds(ids: Array<Long>): List<DraviNor> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("Select * from table_hm where id in (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfParentUid: Int = getColumnIndexOrThrow(_stmt, "parentUid")
        val _columnIndexOfDataJson: Int = getColumnIndexOrThrow(_stmt, "dataJson")
        val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "modelType")
        val _columnIndexOfModelVersion: Int = getColumnIndexOrThrow(_stmt, "modelVersion")
        val _columnIndexOfDateCreated: Int = getColumnIndexOrThrow(_stmt, "dateCreated")
        val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "dateUpdate")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfCrc: Int = getColumnIndexOrThrow(_stmt, "crc")
        val _columnIndexOfBaseValue: Int = getColumnIndexOrThrow(_stmt, "base_value")
        val _result: MutableList<DraviNor> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: DraviNor
          val _tmpParentId: Long?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
          }
          val _tmpParentUid: String?
          if (_stmt.isNull(_columnIndexOfParentUid)) {
            _tmpParentUid = null
          } else {
            _tmpParentUid = _stmt.getText(_columnIndexOfParentUid)
          }
          val _tmpDataJson: String?
          if (_stmt.isNull(_columnIndexOfDataJson)) {
            _tmpDataJson = null
          } else {
            _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
          }
          val _tmpModelType: String
          _tmpModelType = _stmt.getText(_columnIndexOfModelType)
          val _tmpModelVersion: Int
          _tmpModelVersion = _stmt.getLong(_columnIndexOfModelVersion).toInt()
          val _tmpDateCreated: Long
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          _item_1 = DraviNor(_tmpParentId,_tmpParentUid,_tmpDataJson,_tmpModelType,_tmpModelVersion,_tmpDateCreated,_tmpDateUpdate)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item_1.id = _tmpId
          val _tmpPosition: Long
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          _item_1.position = _tmpPosition
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          _item_1.uid = _tmpUid
          val _tmpCrc: Long
          _tmpCrc = _stmt.getLong(_columnIndexOfCrc)
          _item_1.crc = _tmpCrc
          val _tmpBaseValue: Int
          _tmpBaseValue = _stmt.getLong(_columnIndexOfBaseValue).toInt()
          _item_1.baseValue = _tmpBaseValue
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same SQL and row mapping as findAllByIds, so the same rules for unknown ids, repeats
   * and order apply.
   */
  public override suspend fun findByIds(ids: Array<Long>): List<DraviNor> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("Select * from table_hm where id in (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfParentUid: Int = getColumnIndexOrThrow(_stmt, "parentUid")
        val _columnIndexOfDataJson: Int = getColumnIndexOrThrow(_stmt, "dataJson")
        val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "modelType")
        val _columnIndexOfModelVersion: Int = getColumnIndexOrThrow(_stmt, "modelVersion")
        val _columnIndexOfDateCreated: Int = getColumnIndexOrThrow(_stmt, "dateCreated")
        val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "dateUpdate")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfCrc: Int = getColumnIndexOrThrow(_stmt, "crc")
        val _columnIndexOfBaseValue: Int = getColumnIndexOrThrow(_stmt, "base_value")
        val _result: MutableList<DraviNor> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: DraviNor
          val _tmpParentId: Long?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
          }
          val _tmpParentUid: String?
          if (_stmt.isNull(_columnIndexOfParentUid)) {
            _tmpParentUid = null
          } else {
            _tmpParentUid = _stmt.getText(_columnIndexOfParentUid)
          }
          val _tmpDataJson: String?
          if (_stmt.isNull(_columnIndexOfDataJson)) {
            _tmpDataJson = null
          } else {
            _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
          }
          val _tmpModelType: String
          _tmpModelType = _stmt.getText(_columnIndexOfModelType)
          val _tmpModelVersion: Int
          _tmpModelVersion = _stmt.getLong(_columnIndexOfModelVersion).toInt()
          val _tmpDateCreated: Long
          _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated)
          val _tmpDateUpdate: Long
          _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
          _item_1 = DraviNor(_tmpParentId,_tmpParentUid,_tmpDataJson,_tmpModelType,_tmpModelVersion,_tmpDateCreated,_tmpDateUpdate)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item_1.id = _tmpId
          val _tmpPosition: Long
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          _item_1.position = _tmpPosition
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          _item_1.uid = _tmpUid
          val _tmpCrc: Long
          _tmpCrc = _stmt.getLong(_columnIndexOfCrc)
          _item_1.crc = _tmpCrc
          val _tmpBaseValue: Int
          _tmpBaseValue = _stmt.getLong(_columnIndexOfBaseValue).toInt()
          _item_1.baseValue = _tmpBaseValue
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of table_hm inside a write transaction. Since findChildren flows watch this
   * table, they emit again afterwards.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "Delete from table_hm"
    performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the direct children of one parent. parentId is non-null here, and `parentId = ?` never
   * matches NULL, so this method cannot count root rows.
   */
  public override suspend fun countChildren(parentId: Long): Long {
    val _sql: String = "Select Count(id) FROM table_hm where parentId=?"
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, parentId)
        val _result: Long
        // COUNT without GROUP BY always returns one row, so a parent with no children reads as 0
        // from the query itself.
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs caller-supplied SQL on a read-only connection and returns the first column of the first
   * row as an Int. It returns null when there is no row or that value is NULL. The query is copied
   * into a RoomRawQuery so its argument bindings can be replayed onto the prepared statement.
   */
  public override suspend fun rawQuery(query: SupportSQLiteQuery): Int? {
    val copy: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = copy.sql
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Applies the caller's argument bindings to this statement before the first step.
        copy.getBindingFunction().invoke(_stmt)
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // The value is read as a 64-bit integer and narrowed with toInt, so values outside the
            // Int range keep only their low 32 bits.
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one more than the largest id, or 1 for an empty table, because IfNull turns the NULL
   * that Max gives over no rows into 0. Example: ids 3 and 8 give 9. The value is only read, not
   * reserved, so an insert between this call and the caller's own insert can take the same id.
   */
  public override suspend fun nextId(): Long {
    val _sql: String = "Select IfNull(Max(id),0)+1 FROM table_hm"
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          // MAX without GROUP BY always yields one row, so the query itself returns at least 1 and
          // this 0 is a fallback only.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Room asks for this list of type converter classes. It is empty because every column maps
     * directly to a Long or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
// @formatter:on
