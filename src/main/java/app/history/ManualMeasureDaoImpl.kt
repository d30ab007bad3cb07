/*
 * Stores TableManualMeasure rows in table_manual_measure, where the nullable ParentId column links
 * the rows into a tree. Adapters built in init bind entity fields to SQL parameters, and every
 * write runs in a transaction on a writable connection. Reads list the direct children of a
 * parent, walk the tree with a recursive common table expression that tags each node with its
 * depth, or fetch the largest id. These reads block the caller on read-only connections, while the
 * writes and execute suspend. A null parent id is matched with IS, so it selects the rows that
 * have no parent.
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
import app.data.MeasureNode
import app.data.TableManualMeasure
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class ManualMeasureDaoImpl(
  __db: RoomDatabase,
) : ManualMeasureDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTableManualMeasure: EntityInsertAdapter<TableManualMeasure>

  private val __deleteAdapterOfTableManualMeasure: EntityDeleteOrUpdateAdapter<TableManualMeasure>

  private val __updateAdapterOfTableManualMeasure: EntityDeleteOrUpdateAdapter<TableManualMeasure>
  init {
    this.__db = __db
    this.__insertAdapterOfTableManualMeasure = object :
        EntityInsertAdapter<TableManualMeasure>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `table_manual_measure` (`ParentId`,`DataJson`,`ModelType`,`ModelVersion`,`DateCreated`,`DateUpdate`,`id`,`position`) VALUES (?,?,?,?,?,?,nullif(?, 0),?)"

      // Parameters follow the INSERT column list. A null parentId is bound as SQL NULL, which
      // makes the row one that getChildren(null) returns, and an id of 0 is stored as NULL through
      // nullif.
      protected override fun bind(statement: SQLiteStatement, entity: TableManualMeasure) {
        val _tmpParentId: Long? = entity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpParentId)
        }
        statement.bindText(2, entity.dataJson)
        statement.bindText(3, entity.modelType)
        // modelVersion is an Int widened to Long for binding; reads narrow it back with toInt.
        statement.bindLong(4, entity.modelVersion.toLong())
        statement.bindLong(5, entity.dateCreated)
        statement.bindLong(6, entity.dateUpdate)
        statement.bindLong(7, entity.id)
        statement.bindLong(8, entity.position)
      }
    }
    this.__deleteAdapterOfTableManualMeasure = object :
        EntityDeleteOrUpdateAdapter<TableManualMeasure>() {
      protected override fun createQuery(): String =
          "DELETE FROM `table_manual_measure` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TableManualMeasure) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfTableManualMeasure = object :
        EntityDeleteOrUpdateAdapter<TableManualMeasure>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `table_manual_measure` SET `ParentId` = ?,`DataJson` = ?,`ModelType` = ?,`ModelVersion` = ?,`DateCreated` = ?,`DateUpdate` = ?,`id` = ?,`position` = ? WHERE `id` = ?"

      // Binds the same fields as the insert, then binds the id again as parameter 9, the WHERE
      // key, so the row is matched by the entity's current id. OR ABORT makes a constraint clash
      // undo this statement and throw.
      protected override fun bind(statement: SQLiteStatement, entity: TableManualMeasure) {
        val _tmpParentId: Long? = entity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpParentId)
        }
        statement.bindText(2, entity.dataJson)
        statement.bindText(3, entity.modelType)
        statement.bindLong(4, entity.modelVersion.toLong())
        statement.bindLong(5, entity.dateCreated)
        statement.bindLong(6, entity.dateUpdate)
        statement.bindLong(7, entity.id)
        statement.bindLong(8, entity.position)
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * Runs inside a write transaction and returns the rowid that insertAndReturnId reads back for
   * the inserted row.
   */
  public override suspend fun insertMeasure(entity: TableManualMeasure): Long = performSuspending(__db, false, true) { connection ->
    val _result: Long = __insertAdapterOfTableManualMeasure.insertAndReturnId(connection, entity)
    _result
  }

  /**
   * Deletes each entity by its id in one transaction and returns how many rows were removed. Ids
   * not in the table add nothing, so deleting ids 1 and 99 when only 1 exists returns 1.
   */
  public override suspend fun deleteMeasures(list: List<TableManualMeasure>): Int = performSuspending(__db, false, true) { connection ->
    val _result: Int = __deleteAdapterOfTableManualMeasure.handleMultiple(connection, list)
    _result
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has the entity's id.
   */
  public override suspend fun updateMeasure(entity: TableManualMeasure): Int = performSuspending(__db, false, true) { connection ->
    val _result: Int = __updateAdapterOfTableManualMeasure.handle(connection, entity)
    _result
  }

  /**
   * Updates every entity in one transaction and returns the summed count of changed rows.
   */
  public override suspend fun updateMeasures(list: List<TableManualMeasure>): Int = performSuspending(__db, false, true) { connection ->
    val _result: Int = __updateAdapterOfTableManualMeasure.handleMultiple(connection, list)
    _result
  }

  /**
   * Lists the direct children of parentId, highest position first. The SQL uses IS rather than =,
   * because = never matches NULL: getChildren(null) returns the rows with no ParentId, while
   * getChildren(4) returns the rows whose ParentId is 4.
   */
  public override fun getChildren(parentId: Long?): List<TableManualMeasure> = performBlocking(__db, true, false) { connection ->
    val _sql: String = "SELECT * FROM table_manual_measure where ParentId is ? order by position DESC"
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (parentId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, parentId)
      }
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "ParentId")
      val _columnIndexOfDataJson: Int = getColumnIndexOrThrow(_stmt, "DataJson")
      val _columnIndexOfModelType: Int = getColumnIndexOrThrow(_stmt, "ModelType")
      val _columnIndexOfModelVersion: Int = getColumnIndexOrThrow(_stmt, "ModelVersion")
      val _columnIndexOfDateCreated: Int = getColumnIndexOrThrow(_stmt, "DateCreated")
      val _columnIndexOfDateUpdate: Int = getColumnIndexOrThrow(_stmt, "DateUpdate")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
      val _result: MutableList<TableManualMeasure> = mutableListOf()
      while (_stmt.step()) {
        val _item: TableManualMeasure
        val _tmpParentId: Long?
        if (_stmt.isNull(_columnIndexOfParentId)) {
          _tmpParentId = null
        } else {
          _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
        }
        val _tmpDataJson: String
        _tmpDataJson = _stmt.getText(_columnIndexOfDataJson)
        val _tmpModelType: String
        _tmpModelType = _stmt.getText(_columnIndexOfModelType)
        val _tmpModelVersionRaw: Int
        _tmpModelVersionRaw = _stmt.getLong(_columnIndexOfModelVersion).toInt()
        val _tmpDateCreated: Long
        _tmpDateCreated = _stmt.getLong(_columnIndexOfDateCreated)
        val _tmpDateUpdate: Long
        _tmpDateUpdate = _stmt.getLong(_columnIndexOfDateUpdate)
        _item = TableManualMeasure(_tmpParentId,_tmpDataJson,_tmpModelType,_tmpModelVersionRaw,_tmpDateCreated,_tmpDateUpdate)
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
   * The CTE starts from the rows whose ParentId IS the argument, at level 0. It then keeps adding
   * rows whose parentId equals an id already found, one level deeper each time. For rows 1 (no
   * parent), 2 (parent 1) and 3 (parent 2), getDescendants(null) yields (1, null, 0), (2, 1, 1)
   * and (3, 2, 2). UNION ALL keeps no visited set, so parent links must not form a cycle. No ORDER
   * BY fixes the order of the rows.
   */
  public override fun getDescendants(parentId: Long?): List<MeasureNode> = performBlocking(__db, true, false) { connection ->
    val _sql: String = "WITH RECURSIVE\n  cte(id, parentId, level) AS (\n    SELECT id, parentId, 0 as level \n        FROM table_manual_measure\n        WHERE ParentId is ? \n    UNION ALL\n        SELECT x.id, x.parentId, level+1\n            FROM table_manual_measure AS x\n            INNER JOIN cte AS y ON (x.parentId=y.id))\nSELECT id, parentid, level FROM cte"
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (parentId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, parentId)
      }
      val _result: MutableList<MeasureNode> = mutableListOf()
      while (_stmt.step()) {
        val _item: MeasureNode
        // Columns are read by position: 0 is the id, 1 is the parent id with NULL kept as null,
        // and 2 is the level narrowed to Int.
        _item = MeasureNode(_stmt.getLong(0),if (_stmt.isNull(1)) null else _stmt.getLong(1),_stmt.getLong(2).toInt())
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Walks the tree from parentId as getDescendants does, then keeps only the nodes whose parent is
   * id, with levels still counted from parentId. In the tree 1 (no parent), 2 (parent 1), 3
   * (parent 2), getSubtree(null, 2) returns only (3, 2, 2), and getSubtree(null, null) keeps only
   * the root rows.
   */
  public override fun getSubtree(parentId: Long?, id: Long?): List<MeasureNode> = performBlocking(__db, true, false) { connection ->
    val _sql: String = "WITH RECURSIVE\n  cte(id, parentId, level) AS (\n    SELECT id, parentId, 0 as level \n        FROM table_manual_measure\n        WHERE ParentId is ? \n    UNION ALL\n        SELECT x.id, x.parentId, level+1\n            FROM table_manual_measure AS x\n            INNER JOIN cte AS y ON (x.parentId=y.id))\nSELECT id, parentid, level FROM cte WHERE ParentId is ?"
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (parentId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, parentId)
      }
      // The second placeholder belongs to the outer WHERE and takes id; binding NULL there lets IS
      // match the rows with no parent.
      _argIndex = 2
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, id)
      }
      val _result: MutableList<MeasureNode> = mutableListOf()
      while (_stmt.step()) {
        val _item: MeasureNode
        _item = MeasureNode(_stmt.getLong(0),if (_stmt.isNull(1)) null else _stmt.getLong(1),_stmt.getLong(2).toInt())
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * On an empty table max(id) still yields one row holding NULL, which SQLite's integer read turns
   * into 0. The result is therefore 0 in that case as well as when the step finds no row.
   */
  public override fun maxId(): Long = performBlocking(__db, true, false) { connection ->
    val _sql: String = "Select max(id) FROM table_manual_measure"
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      val _result: Long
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

  /**
   * Runs the caller's query read-only and returns column 0 of the first row as an Int, or null
   * when there is no row or the value is NULL.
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
