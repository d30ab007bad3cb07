/*
 * Implements the Room database. It hands out data-access objects that are created lazily on first
 * request, and it describes the schema to Room through an open delegate. When Room opens the file,
 * the delegate creates the five tables on a fresh database, drops FTS sync triggers before
 * migrations, compares each table with its expected layout, and on every open starts the
 * invalidation tracker with the live connection. The same five table names appear in
 * createAllTables, dropAllTables, onValidateSchema, clearAllTables and createInvalidationTracker,
 * so a table change has to be made in all of them.
 */
package ch_s.ru.ir2mpro;

import app.history.DeviceDao;
import app.history.DeviceDaoImpl;
import app.history.HistoryIppSettingsDao;
import app.history.HistoryIppSettingsDaoImpl;
import app.history.HistoryMacrosDao;
import app.history.HistoryMacrosDaoImpl;
import app.history.HistorySettingsDao;
import app.history.HistorySettingsDaoImpl;
import app.history.ManualMeasureDao;
import app.history.ManualMeasureDaoImpl;

import app.bluetooth.Migration1To2;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.TableInfo;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each Lazy holds one DAO, built by its factory on the first getValue() call and returned
     * again on later calls; every DAO receives this database instance.
     */
    private final Lazy deviceDao;
    private final Lazy settingsDao;
    private final Lazy ippSettingsDao;
    private final Lazy macrosDao;
    private final Lazy manualMeasureDao;

    public AppDatabase_Impl() {
        // Captured in a local so each lambda passes the database to a static factory rather than
        // capturing this.
        AppDatabase_Impl appDatabase_Impl = this;
        // LazyKt.lazy without a thread-safety mode is synchronized, so two threads asking at the
        // same moment still get a single DAO instance.
        this.deviceDao = LazyKt.lazy(() -> createDeviceDao(appDatabase_Impl));
        this.settingsDao = LazyKt.lazy(() -> createSettingsDao(appDatabase_Impl));
        this.ippSettingsDao = LazyKt.lazy(() -> createIppSettingsDao(appDatabase_Impl));
        this.macrosDao = LazyKt.lazy(() -> createMacrosDao(appDatabase_Impl));
        this.manualMeasureDao = LazyKt.lazy(() -> createManualMeasureDao(appDatabase_Impl));
    }

    /**
     * Each factory call builds a new DAO; only the Lazy fields make the instance a single shared
     * one.
     */
    private static final DeviceDaoImpl createDeviceDao(AppDatabase_Impl appDatabase_Impl) {
        return new DeviceDaoImpl(appDatabase_Impl);
    }

    private static final HistoryMacrosDaoImpl createMacrosDao(AppDatabase_Impl appDatabase_Impl) {
        return new HistoryMacrosDaoImpl(appDatabase_Impl);
    }

    private static final HistorySettingsDaoImpl createSettingsDao(AppDatabase_Impl appDatabase_Impl) {
        return new HistorySettingsDaoImpl(appDatabase_Impl);
    }

    private static final HistoryIppSettingsDaoImpl createIppSettingsDao(AppDatabase_Impl appDatabase_Impl) {
        return new HistoryIppSettingsDaoImpl(appDatabase_Impl);
    }

    private static final ManualMeasureDaoImpl createManualMeasureDao(AppDatabase_Impl appDatabase_Impl) {
        return new ManualMeasureDaoImpl(appDatabase_Impl);
    }

    /**
     * Static bridge so the anonymous open-helper can pass the opened connection to
     * internalInitInvalidationTracker.
     */
    public static final void initInvalidationTracker(AppDatabase_Impl appDatabase_Impl, SQLiteConnection connection) {
        appDatabase_Impl.internalInitInvalidationTracker(connection);
    }

    @Override
    public HistoryMacrosDao macrosDao() {
        // The cast is needed because the Lazy fields are raw; the first call on any thread
        // constructs the DAO, and later calls return that same object.
        return (HistoryMacrosDao) this.macrosDao.getValue();
    }

    @Override
    public HistorySettingsDao settingsDao() {
        return (HistorySettingsDao) this.settingsDao.getValue();
    }

    @Override
    public HistoryIppSettingsDao ippSettingsDao() {
        return (HistoryIppSettingsDao) this.ippSettingsDao.getValue();
    }

    @Override
    public ManualMeasureDao manualMeasureDao() {
        return (ManualMeasureDao) this.manualMeasureDao.getValue();
    }

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // Schema version 2 is passed with two hash strings; the first is the same value
        // createAllTables writes into room_master_table, so the two must change together.
        return new RoomOpenDelegate(2, "b4e6108d3e331bb42e2e747968d176eb", "1df5d47b34f2c5d0dffb0675167756c0") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // IF NOT EXISTS keeps these statements from failing when a table is already there.
                // In table_manual_measure only ParentId may be NULL, and, as in every table
                // created here, id is an auto-incremented integer primary key and position is a
                // required integer.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_manual_measure` (`ParentId` INTEGER, `DataJson` TEXT NOT NULL, `ModelType` TEXT NOT NULL, `ModelVersion` INTEGER NOT NULL, `DateCreated` INTEGER NOT NULL, `DateUpdate` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_historysettings` (`value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_historysettingsipp` (`value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_historymacros` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `table_device` (`MAC` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)");
                // The master row uses a fixed id, so INSERT OR REPLACE overwrites the stored hash
                // instead of adding a second row on a repeated call.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b4e6108d3e331bb42e2e747968d176eb')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Drops the same five tables that createAllTables creates; room_master_table is left in place.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_manual_measure`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_historysettings`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_historysettingsipp`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_historymacros`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `table_device`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Runs on every open, whether the file was just created or migrated, so change
                // tracking is always attached to the connection in use.
                AppDatabase_Impl.initInvalidationTracker(AppDatabase_Impl.this, connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Runs before migrations with the same connection: FTS sync triggers depend on the
                // tables being migrated, so they are dropped first.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Expected layout of table_manual_measure, in the same column order as its CREATE
                // statement. Each Column takes the name, the type, a not-null flag, the
                // primary-key position (1 for id, 0 for all others), a default value (none here)
                // and a marker that the description comes from the entity.
                Map manualMeasureColumns = new LinkedHashMap();
                // ParentId is the only column in this table whose not-null flag is false, matching
                // the INTEGER without NOT NULL in createAllTables.
                manualMeasureColumns.put("ParentId", new TableInfo.Column("ParentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                manualMeasureColumns.put("DataJson", new TableInfo.Column("DataJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                manualMeasureColumns.put("ModelType", new TableInfo.Column("ModelType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                manualMeasureColumns.put("ModelVersion", new TableInfo.Column("ModelVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                manualMeasureColumns.put("DateCreated", new TableInfo.Column("DateCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                manualMeasureColumns.put("DateUpdate", new TableInfo.Column("DateUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                manualMeasureColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                manualMeasureColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty, so the live table passes only if it has no foreign keys and
                // no indices.
                Set manualMeasureForeignKeys = new LinkedHashSet();
                Set manualMeasureIndices = new LinkedHashSet();
                TableInfo manualMeasureInfo = new TableInfo("table_manual_measure", manualMeasureColumns, manualMeasureForeignKeys, manualMeasureIndices);
                // manualMeasureReader is TableInfo's companion object, so it is reused below to
                // read every other table as well.
                TableInfo.Companion manualMeasureReader = TableInfo.Companion;
                // Reads the table's actual layout from the database; any difference from the
                // expected columns, flags, keys or indices makes equals return false.
                TableInfo manualMeasureExisting = manualMeasureReader.read(connection, "table_manual_measure");
                // The first mismatching table ends validation and the later tables are not
                // checked; the message names the entity class and prints both the expected and the
                // found layout.
                if (!manualMeasureInfo.equals(manualMeasureExisting)) {
                    return new RoomOpenDelegate.ValidationResult(false, "table_manual_measure(ch_s.ru.ir2mpro.models.dbmodels.TableManualMeasure).\n Expected:\n" + manualMeasureInfo + "\n Found:\n" + manualMeasureExisting);
                }
                // table_historysettings and table_historysettingsipp have identical layouts: a
                // required text value, the id key and a required position.
                Map historySettingsColumns = new LinkedHashMap();
                historySettingsColumns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                historySettingsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                historySettingsColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                Set historySettingsForeignKeys = new LinkedHashSet();
                Set historySettingsIndices = new LinkedHashSet();
                TableInfo historySettingsInfo = new TableInfo("table_historysettings", historySettingsColumns, historySettingsForeignKeys, historySettingsIndices);
                TableInfo historySettingsExisting = manualMeasureReader.read(connection, "table_historysettings");
                if (!historySettingsInfo.equals(historySettingsExisting)) {
                    return new RoomOpenDelegate.ValidationResult(false, "table_historysettings(ch_s.ru.ir2mpro.models.dbmodels.TableHistorySettings).\n Expected:\n" + historySettingsInfo + "\n Found:\n" + historySettingsExisting);
                }
                Map historySettingsIppColumns = new LinkedHashMap();
                historySettingsIppColumns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                historySettingsIppColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                historySettingsIppColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                Set historySettingsIppForeignKeys = new LinkedHashSet();
                Set historySettingsIppIndices = new LinkedHashSet();
                TableInfo historySettingsIppInfo = new TableInfo("table_historysettingsipp", historySettingsIppColumns, historySettingsIppForeignKeys, historySettingsIppIndices);
                TableInfo historySettingsIppExisting = manualMeasureReader.read(connection, "table_historysettingsipp");
                if (!historySettingsIppInfo.equals(historySettingsIppExisting)) {
                    return new RoomOpenDelegate.ValidationResult(false, "table_historysettingsipp(ch_s.ru.ir2mpro.models.dbmodels.TableHistorySettingsIPP).\n Expected:\n" + historySettingsIppInfo + "\n Found:\n" + historySettingsIppExisting);
                }
                // table_historymacros has a required name column in front of value; otherwise it
                // matches the settings tables.
                Map historyMacrosColumns = new LinkedHashMap();
                historyMacrosColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                historyMacrosColumns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                historyMacrosColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                historyMacrosColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                Set historyMacrosForeignKeys = new LinkedHashSet();
                Set historyMacrosIndices = new LinkedHashSet();
                TableInfo historyMacrosInfo = new TableInfo("table_historymacros", historyMacrosColumns, historyMacrosForeignKeys, historyMacrosIndices);
                TableInfo historyMacrosExisting = manualMeasureReader.read(connection, "table_historymacros");
                if (!historyMacrosInfo.equals(historyMacrosExisting)) {
                    return new RoomOpenDelegate.ValidationResult(false, "table_historymacros(ch_s.ru.ir2mpro.models.dbmodels.TableHistoryMacros).\n Expected:\n" + historyMacrosInfo + "\n Found:\n" + historyMacrosExisting);
                }
                // table_device stores a required MAC text column next to id and position.
                Map deviceColumns = new LinkedHashMap();
                deviceColumns.put("MAC", new TableInfo.Column("MAC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                deviceColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                deviceColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                Set deviceForeignKeys = new LinkedHashSet();
                Set deviceIndices = new LinkedHashSet();
                TableInfo deviceInfo = new TableInfo("table_device", deviceColumns, deviceForeignKeys, deviceIndices);
                TableInfo deviceExisting = manualMeasureReader.read(connection, "table_device");
                if (!deviceInfo.equals(deviceExisting)) {
                    return new RoomOpenDelegate.ValidationResult(false, "table_device(ch_s.ru.ir2mpro.models.dbmodels.TableDevice).\n Expected:\n" + deviceInfo + "\n Found:\n" + deviceExisting);
                }
                // All five tables matched; a null message goes with success.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    /**
     * The false argument tells Room the database has no foreign keys, so the delete runs without
     * the foreign-key handling that would otherwise be needed.
     */
    @Override
    public void clearAllTables() {
        // Deletes every row of the five tables (no foreign keys, so no constraint check is needed).
        performClear(false, "table_manual_measure", "table_historysettings", "table_historysettingsipp", "table_historymacros", "table_device");
    }

    /**
     * Returns a list holding a single Migration1To2 instance; the spec map is checked for null and
     * then not read.
     */
    @Override
    public List createAutoMigrations(Map autoMigrationSpecs) {
        Intrinsics.checkNotNullParameter(autoMigrationSpecs, "autoMigrationSpecs");
        List migrations = new ArrayList();
        migrations.add(new Migration1To2());
        return migrations;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        Map shadowTablesMap = new LinkedHashMap();
        Map viewTables = new LinkedHashMap();
        // Registers the five table names with no shadow tables and no views, so writes to these
        // tables are what the tracker reports to observers.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "table_manual_measure", "table_historysettings", "table_historysettingsipp", "table_historymacros", "table_device");
    }

    @Override
    public Set getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet();
    }

    /**
     * Maps each DAO interface, as a Kotlin class, to the converter list its implementation says it
     * needs; Room uses this map to check that those converters were supplied.
     */
    @Override
    protected Map getRequiredTypeConverterClasses() {
        Map map = new LinkedHashMap();
        map.put(Reflection.getOrCreateKotlinClass(DeviceDao.class), DeviceDaoImpl.Companion.getRequiredConverters());
        map.put(Reflection.getOrCreateKotlinClass(HistorySettingsDao.class), HistorySettingsDaoImpl.Companion.getRequiredConverters());
        map.put(Reflection.getOrCreateKotlinClass(HistoryIppSettingsDao.class), HistoryIppSettingsDaoImpl.Companion.getRequiredConverters());
        map.put(Reflection.getOrCreateKotlinClass(HistoryMacrosDao.class), HistoryMacrosDaoImpl.Companion.getRequiredConverters());
        map.put(Reflection.getOrCreateKotlinClass(ManualMeasureDao.class), ManualMeasureDaoImpl.Companion.getRequiredConverters());
        return map;
    }
}
