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

import core.AppDatabaseAutoMigration;

import F3.g_2;

import T3.D_2;
import T3.m_2;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m0.n_2;

/**
 * Concrete database for schema version 2; each DAO is created lazily on first use and then reused.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private final F3.f_2 deviceDao;
    private final F3.f_2 settingsDao;
    private final F3.f_2 ippSettingsDao;
    private final F3.f_2 macrosDao;
    private final F3.f_2 manualMeasureDao;

    public AppDatabase_Impl() {
        AppDatabase_Impl appDatabase_Impl = this;
        // Each DAO is built only when its accessor first calls getValue, so an unused DAO is never
        // constructed.
        this.deviceDao = g_2.b(() -> createDeviceDao(appDatabase_Impl));
        this.settingsDao = g_2.b(() -> createSettingsDao(appDatabase_Impl));
        this.ippSettingsDao = g_2.b(() -> createIppSettingsDao(appDatabase_Impl));
        this.macrosDao = g_2.b(() -> createMacrosDao(appDatabase_Impl));
        this.manualMeasureDao = g_2.b(() -> createManualMeasureDao(appDatabase_Impl));
    }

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
     * Static bridge so the anonymous open-helper can pass the opened connection to B.
     */
    public static final void initInvalidationTracker(AppDatabase_Impl appDatabase_Impl, o0.b_2 connection) {
        appDatabase_Impl.B(connection);
    }

    @Override
    public HistoryMacrosDao macrosDao() {
        // The cast holds because the lazy value is always built by createMacrosDao; the other
        // accessors follow the same pattern.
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
    protected g0.w_2 j() {
        // The version 2 and the first hash must match the identity_hash written into
        // room_master_table below; change them only together with the schema.
        return new g0.w_2(2, "b4e6108d3e331bb42e2e747968d176eb", "1d06bfe7bde6c7c9258249d95d744bdf") {
            @Override
            public void a(o0.b_2 connection) {
                m_2.g(connection, "connection");
                // Every id is an AUTOINCREMENT primary key and every table has a NOT NULL
                // position; only ParentId in table_manual_measure may be null.
                o0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `table_manual_measure` (`ParentId` INTEGER, `DataJson` TEXT NOT NULL, `ModelType` TEXT NOT NULL, `ModelVersion` INTEGER NOT NULL, `DateCreated` INTEGER NOT NULL, `DateUpdate` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)");
                o0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `table_historysettings` (`value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)");
                o0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `table_historysettingsipp` (`value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)");
                o0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `table_historymacros` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)");
                o0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `table_device` (`MAC` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL)");
                // The row with id 42 holds the schema hash, which is compared against the expected
                // hash when the database opens.
                o0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                o0.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b4e6108d3e331bb42e2e747968d176eb')");
            }

            @Override
            public void b(o0.b_2 connection) {
                m_2.g(connection, "connection");
                // Drops the same five tables that a creates; room_master_table is left in place.
                o0.a_2.a(connection, "DROP TABLE IF EXISTS `table_manual_measure`");
                o0.a_2.a(connection, "DROP TABLE IF EXISTS `table_historysettings`");
                o0.a_2.a(connection, "DROP TABLE IF EXISTS `table_historysettingsipp`");
                o0.a_2.a(connection, "DROP TABLE IF EXISTS `table_historymacros`");
                o0.a_2.a(connection, "DROP TABLE IF EXISTS `table_device`");
            }

            @Override
            public void f(o0.b_2 connection) {
                m_2.g(connection, "connection");
            }

            @Override
            public void g(o0.b_2 connection) {
                m_2.g(connection, "connection");
                // The invalidation tracker can only be set up once a live connection exists, so it
                // happens here rather than in the constructor.
                AppDatabase_Impl.initInvalidationTracker(AppDatabase_Impl.this, connection);
            }

            @Override
            public void h(o0.b_2 connection) {
                m_2.g(connection, "connection");
            }

            @Override
            public void i(o0.b_2 connection) {
                m_2.g(connection, "connection");
                // Runs before migrations with the same connection; the called code is not shown
                // here, so see m0.a_2 for what it does.
                m0.a_2.a(connection);
            }

            @Override
            public g0.w_2.a_2 j(o0.b_2 connection) {
                m_2.g(connection, "connection");
                Map manualMeasureColumns = new LinkedHashMap();
                // The boolean is NOT NULL, and the int is the primary-key position, 1 only for id;
                // these must mirror the CREATE statements above.
                manualMeasureColumns.put("ParentId", new n_2.a_2("ParentId", "INTEGER", false, 0, null, 1));
                manualMeasureColumns.put("DataJson", new n_2.a_2("DataJson", "TEXT", true, 0, null, 1));
                manualMeasureColumns.put("ModelType", new n_2.a_2("ModelType", "TEXT", true, 0, null, 1));
                manualMeasureColumns.put("ModelVersion", new n_2.a_2("ModelVersion", "INTEGER", true, 0, null, 1));
                manualMeasureColumns.put("DateCreated", new n_2.a_2("DateCreated", "INTEGER", true, 0, null, 1));
                manualMeasureColumns.put("DateUpdate", new n_2.a_2("DateUpdate", "INTEGER", true, 0, null, 1));
                manualMeasureColumns.put("id", new n_2.a_2("id", "INTEGER", true, 1, null, 1));
                manualMeasureColumns.put("position", new n_2.a_2("position", "INTEGER", true, 0, null, 1));
                // The sets stay empty because no table declares foreign keys or indices; any added
                // in SQL must be added here too.
                Set manualMeasureForeignKeys = new LinkedHashSet();
                Set manualMeasureIndices = new LinkedHashSet();
                n_2 manualMeasureInfo = new n_2("table_manual_measure", manualMeasureColumns, manualMeasureForeignKeys, manualMeasureIndices);
                // One reader object is reused to load the on-disk layout of all five tables.
                n_2.b_2 manualMeasureReader = n_2.e;
                n_2 manualMeasureExisting = manualMeasureReader.a(connection, "table_manual_measure");
                // Comparing against the table as it exists on disk catches a migration that left
                // the schema different from what is declared.
                if (!manualMeasureInfo.equals(manualMeasureExisting)) {
                    return new g0.w_2.a_2(false, "table_manual_measure(ch_s.ru.ir2mpro.models.dbmodels.TableManualMeasure).\n Expected:\n" + manualMeasureInfo + "\n Found:\n" + manualMeasureExisting);
                }
                Map historySettingsColumns = new LinkedHashMap();
                historySettingsColumns.put("value", new n_2.a_2("value", "TEXT", true, 0, null, 1));
                historySettingsColumns.put("id", new n_2.a_2("id", "INTEGER", true, 1, null, 1));
                historySettingsColumns.put("position", new n_2.a_2("position", "INTEGER", true, 0, null, 1));
                Set historySettingsForeignKeys = new LinkedHashSet();
                Set historySettingsIndices = new LinkedHashSet();
                n_2 historySettingsInfo = new n_2("table_historysettings", historySettingsColumns, historySettingsForeignKeys, historySettingsIndices);
                n_2 historySettingsExisting = manualMeasureReader.a(connection, "table_historysettings");
                if (!historySettingsInfo.equals(historySettingsExisting)) {
                    return new g0.w_2.a_2(false, "table_historysettings(ch_s.ru.ir2mpro.models.dbmodels.TableHistorySettings).\n Expected:\n" + historySettingsInfo + "\n Found:\n" + historySettingsExisting);
                }
                Map historySettingsIppColumns = new LinkedHashMap();
                historySettingsIppColumns.put("value", new n_2.a_2("value", "TEXT", true, 0, null, 1));
                historySettingsIppColumns.put("id", new n_2.a_2("id", "INTEGER", true, 1, null, 1));
                historySettingsIppColumns.put("position", new n_2.a_2("position", "INTEGER", true, 0, null, 1));
                Set historySettingsIppForeignKeys = new LinkedHashSet();
                Set historySettingsIppIndices = new LinkedHashSet();
                n_2 historySettingsIppInfo = new n_2("table_historysettingsipp", historySettingsIppColumns, historySettingsIppForeignKeys, historySettingsIppIndices);
                n_2 historySettingsIppExisting = manualMeasureReader.a(connection, "table_historysettingsipp");
                if (!historySettingsIppInfo.equals(historySettingsIppExisting)) {
                    return new g0.w_2.a_2(false, "table_historysettingsipp(ch_s.ru.ir2mpro.models.dbmodels.TableHistorySettingsIPP).\n Expected:\n" + historySettingsIppInfo + "\n Found:\n" + historySettingsIppExisting);
                }
                Map historyMacrosColumns = new LinkedHashMap();
                historyMacrosColumns.put("name", new n_2.a_2("name", "TEXT", true, 0, null, 1));
                historyMacrosColumns.put("value", new n_2.a_2("value", "TEXT", true, 0, null, 1));
                historyMacrosColumns.put("id", new n_2.a_2("id", "INTEGER", true, 1, null, 1));
                historyMacrosColumns.put("position", new n_2.a_2("position", "INTEGER", true, 0, null, 1));
                Set historyMacrosForeignKeys = new LinkedHashSet();
                Set historyMacrosIndices = new LinkedHashSet();
                n_2 historyMacrosInfo = new n_2("table_historymacros", historyMacrosColumns, historyMacrosForeignKeys, historyMacrosIndices);
                n_2 historyMacrosExisting = manualMeasureReader.a(connection, "table_historymacros");
                if (!historyMacrosInfo.equals(historyMacrosExisting)) {
                    return new g0.w_2.a_2(false, "table_historymacros(ch_s.ru.ir2mpro.models.dbmodels.TableHistoryMacros).\n Expected:\n" + historyMacrosInfo + "\n Found:\n" + historyMacrosExisting);
                }
                Map deviceColumns = new LinkedHashMap();
                deviceColumns.put("MAC", new n_2.a_2("MAC", "TEXT", true, 0, null, 1));
                deviceColumns.put("id", new n_2.a_2("id", "INTEGER", true, 1, null, 1));
                deviceColumns.put("position", new n_2.a_2("position", "INTEGER", true, 0, null, 1));
                Set deviceForeignKeys = new LinkedHashSet();
                Set deviceIndices = new LinkedHashSet();
                n_2 deviceInfo = new n_2("table_device", deviceColumns, deviceForeignKeys, deviceIndices);
                n_2 deviceExisting = manualMeasureReader.a(connection, "table_device");
                if (!deviceInfo.equals(deviceExisting)) {
                    return new g0.w_2.a_2(false, "table_device(ch_s.ru.ir2mpro.models.dbmodels.TableDevice).\n Expected:\n" + deviceInfo + "\n Found:\n" + deviceExisting);
                }
                // All five tables match, so validation passes and carries no message.
                return new g0.w_2.a_2(true, null);
            }
        };
    }

    @Override
    public List f(Map autoMigrationSpecs) {
        // The specs map is checked for null but otherwise ignored; the single auto-migration needs
        // no spec.
        m_2.g(autoMigrationSpecs, "autoMigrationSpecs");
        List migrations = new ArrayList();
        // The only registered migration; an upgrade from any other version has no path listed
        // here.
        migrations.add(new AppDatabaseAutoMigration());
        return migrations;
    }

    @Override
    protected InvalidationTracker i() {
        Map shadowTablesMap = new LinkedHashMap();
        Map viewTables = new LinkedHashMap();
        // These table names must match the CREATE statements exactly, or queries will not be
        // notified when rows change.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "table_manual_measure", "table_historysettings", "table_historysettingsipp", "table_historymacros", "table_device");
    }

    @Override
    public Set r() {
        // Empty, since no auto-migration needs a spec class.
        return new LinkedHashSet();
    }

    @Override
    protected Map t() {
        Map map = new LinkedHashMap();
        // Gives each DAO interface the type converters it needs, so they can be supplied when the
        // database is built.
        map.put(D_2.b(DeviceDao.class), DeviceDaoImpl.Companion.getRequiredConverters());
        map.put(D_2.b(HistorySettingsDao.class), HistorySettingsDaoImpl.Companion.getRequiredConverters());
        map.put(D_2.b(HistoryIppSettingsDao.class), HistoryIppSettingsDaoImpl.Companion.getRequiredConverters());
        map.put(D_2.b(HistoryMacrosDao.class), HistoryMacrosDaoImpl.Companion.getRequiredConverters());
        map.put(D_2.b(ManualMeasureDao.class), ManualMeasureDaoImpl.Companion.getRequiredConverters());
        return map;
    }
}
