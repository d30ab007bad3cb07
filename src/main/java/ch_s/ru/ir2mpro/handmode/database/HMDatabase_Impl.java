/*
 * Room implementation of HMDatabase backed by a single table, table_hm. The open delegate creates,
 * drops and validates that table at schema version 1, and onOpen hands the connection to the
 * invalidation tracker. getHmDao returns a DraviNorDao that is built on first access. Type
 * converters are registered for the DAO, and there are no auto-migrations or views.
 */
package ch_s.ru.ir2mpro.handmode.database;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.dravinor.DraviNorDao;
import app.dravinor.HMRepositoryDao;

import kotlin.jvm.internal.Reflection;

import androidx.room.InvalidationTracker;

import androidx.room.RoomOpenDelegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HMDatabase_Impl extends HMDatabase {
  // Built on the first getHmDao call and then reused, so the database hands out a single DAO
  // instance.
  private final Lazy<DraviNorDao> _draviNorDao = LazyKt.lazy(() -> new DraviNorDao(this));

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1. The first hash is the same value that createAllTables writes into
    // room_master_table, so the two must stay equal.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "3186d46447f2340a8a3bf4d9dc1f6afa", "253d2c0e8b8a46ff1a012f2cac84e33b") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // IF NOT EXISTS makes this a no-op for an existing table. id is the autoincrement primary
        // key, and only parentId, parentUid and dataJson may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_hm` (`parentId` INTEGER, `parentUid` TEXT, `dataJson` TEXT, `modelType` TEXT NOT NULL, `modelVersion` INTEGER NOT NULL, `dateCreated` INTEGER NOT NULL, `dateUpdate` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `uid` TEXT NOT NULL, `crc` INTEGER NOT NULL, `base_value` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row holding the identity hash.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3186d46447f2340a8a3bf4d9dc1f6afa')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // Only the entity table is dropped; room_master_table stays in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_hm`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // The tracker gets the connection on each open so that changes to table_hm can be
        // observed.
        HMDatabase_Impl.this.internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        // Removes FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        // Expected columns with their type, not-null flag and primary key position. Only id has
        // position 1, matching the CREATE statement.
        final Map<String, TableInfo.Column> _columnsTableHm = new LinkedHashMap<String, TableInfo.Column>();
        _columnsTableHm.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHm.put("parentUid", new TableInfo.Column("parentUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHm.put("dataJson", new TableInfo.Column("dataJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHm.put("modelType", new TableInfo.Column("modelType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHm.put("modelVersion", new TableInfo.Column("modelVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHm.put("dateCreated", new TableInfo.Column("dateCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHm.put("dateUpdate", new TableInfo.Column("dateUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHm.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHm.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHm.put("crc", new TableInfo.Column("crc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableHm.put("base_value", new TableInfo.Column("base_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set _foreignKeysTableHm = new LinkedHashSet();
        final Set _indicesTableHm = new LinkedHashSet();
        final TableInfo _infoTableHm = new TableInfo("table_hm", _columnsTableHm, _foreignKeysTableHm, _indicesTableHm);
        // Reads the live table's schema. Any difference in columns, types, nullability or keys
        // fails validation, and the message shows both descriptions.
        final TableInfo _existingTableHm = TableInfo.Companion.read(connection, "table_hm");
        if (!_infoTableHm.equals(_existingTableHm)) {
          return new RoomOpenDelegate.ValidationResult(false, "table_hm(ch_s.ru.ir2mpro.handmode.database.entities.DraviNor).\n"
                  + " Expected:\n" + _infoTableHm + "\n"
                  + " Found:\n" + _existingTableHm);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected Map getRequiredTypeConverterClasses() {
    final Map _result = new LinkedHashMap();
    // The converters are keyed by the HMRepositoryDao class but come from DraviNorDao.
    _result.put(Reflection.getOrCreateKotlinClass(HMRepositoryDao.class), DraviNorDao.Companion.getRequiredConverters());
    return _result;
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of table_hm; there are no foreign keys to check.
    performClear(false, "table_hm");
  }

  @Override
  public List createAutoMigrations(final Map autoMigrationSpecs) {
    // There are no auto-migrations, so the spec map is ignored.
    return new ArrayList<>();
  }

  @Override
  public Set getRequiredAutoMigrationSpecClasses() {
    final Set _autoMigrationSpecsSet = new LinkedHashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new LinkedHashMap<String, String>();
    final Map<String, Set<String>> viewTables = new LinkedHashMap<String, Set<String>>();
    // Only table_hm is observed; the empty maps mean there are no FTS shadow tables and no views.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "table_hm");
  }

  @Override
  public HMRepositoryDao getHmDao() {
    // The lazily built DraviNorDao is returned as the HMRepositoryDao.
    return _draviNorDao.getValue();
  }
}
