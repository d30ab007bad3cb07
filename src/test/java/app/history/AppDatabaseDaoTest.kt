/*
 * Exercises each AppDatabase DAO against a fresh in-memory Room database that is built before and
 * closed after every test, so no rows carry over between tests. The tests insert rows through
 * typed DAO methods and read them back through getAll, count, maxId or the tree queries. They then
 * change or delete rows either through typed update and delete methods or through raw
 * SimpleSQLiteQuery statements passed to execute or rawQuery. The last test instead goes through
 * AppDatabaseFactory to a file-backed database, closing and reopening it to show that rows
 * persist.
 */
package app.history

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import org.robolectric.RuntimeEnvironment
import app.data.HistoryIppSettingEntity
import app.data.HistoryMacro
import app.data.HistorySettingEntity
import app.data.TableManualMeasure
import app.di.AppDatabaseFactory
import ch_s.ru.ir2mpro.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each AppDatabase DAO through its generated Impl, on an in-memory database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseDaoTest {
    /**
     * Rebuilt in open and closed in close for every test; being lateinit, any use before open
     * throws.
     */
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        val context: Context = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries lets the runBlocking bodies call blocking DAO methods on the test
        // thread; the factory-built database in the last test lacks this and needs Dispatchers.IO.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun macrosAreInsertedListedNewestFirstRenamedAndDeleted() = runBlocking {
        val dao = db.macrosDao()
        // insertMacro returns the generated row id, which the assertions use instead of assuming
        // particular id values.
        val first = dao.insertMacro(HistoryMacro("first", "[]"))
        val second = dao.insertMacro(HistoryMacro("second", "[{\"valueRange\":\"10\",\"valueShunt\":0.5}]"))
        assertEquals(2, dao.count())
        // The second insert is listed first, so getAll orders newest first.
        assertEquals(listOf(second, first), dao.getAll().map { it.id })
        assertEquals("second", dao.getAll()[0].name)

        // execute takes raw SQL with bound arguments, so the rename goes through a statement
        // rather than a typed update method.
        dao.execute(SimpleSQLiteQuery("Update table_historymacros Set name=? where id=?", arrayOf<Any>("renamed", first)))
        assertEquals("renamed", dao.getAll().single { it.id == first }.name)

        dao.execute(SimpleSQLiteQuery("Delete from table_historymacros where id=?", arrayOf<Any>(second)))
        assertEquals(listOf(first), dao.getAll().map { it.id })
        // For a count query execute yields the selected value, 1 once the delete has left a single
        // row.
        assertEquals(1, dao.execute(SimpleSQLiteQuery("Select Count(id) from table_historymacros")))
    }

    @Test
    fun insertWithAnExistingIdReplacesThatRow() = runBlocking {
        val dao = db.settingsDao()
        val id = dao.upsert(HistorySettingEntity("{\"a\":1}"))
        // Giving the new entity the existing id makes upsert replace that row rather than add one,
        // so single() below only passes if one row remains, now with value a=2 and position 7.
        dao.upsert(HistorySettingEntity("{\"a\":2}").apply { this.id = id; position = 7 })
        val row = dao.getAll().single()
        assertEquals(id, row.id)
        assertEquals("{\"a\":2}", row.value)
        assertEquals(7L, row.position)
    }

    @Test
    fun settingsAndIppSettingsLiveInSeparateTables() = runBlocking {
        db.settingsDao().upsert(HistorySettingEntity("r1"))
        db.settingsDao().upsert(HistorySettingEntity("r2"))
        db.ippSettingsDao().upsert(HistoryIppSettingEntity("i1"))
        assertEquals(2, db.settingsDao().count())
        assertEquals(1, db.ippSettingsDao().count())
        // Settings also list newest first: r2, then r1.
        assertEquals(listOf("r2", "r1"), db.settingsDao().getAll().map { it.value })
        assertEquals(listOf("i1"), db.ippSettingsDao().getAll().map { it.value })

        // Emptying the ipp table leaves both plain settings in place, which shows the two tables
        // are distinct.
        db.ippSettingsDao().rawQuery(SimpleSQLiteQuery("Delete from table_historysettingsipp"))
        assertEquals(0, db.ippSettingsDao().count())
        assertEquals(2, db.settingsDao().count())
    }

    @Test
    fun manualMeasuresFormATreeThatIsWalkedUpdatedAndDeleted() = runBlocking {
        val dao = db.manualMeasureDao()
        // A null parent makes a top-level node; each later insert takes the previous id as parent,
        // giving root, child, grandchild, plus a second top-level node, other.
        val root = dao.insertMeasure(TableManualMeasure(null, "{\"name\":\"root\"}", "ManualMeasureObject"))
        val child = dao.insertMeasure(TableManualMeasure(root, "{\"name\":\"child\"}", "ManualMeasureObject"))
        val grandchild = dao.insertMeasure(TableManualMeasure(child, "{\"name\":\"grandchild\"}", "ManualMeasureObject"))
        val other = dao.insertMeasure(TableManualMeasure(null, "{\"name\":\"other\"}", "ManualMeasureObject"))

        // getChildren(null) returns every top-level row; sets are compared because their order is
        // not asserted.
        assertEquals(setOf(root, other), dao.getChildren(null).map { it.id }.toSet())
        assertEquals(listOf(child), dao.getChildren(root).map { it.id })
        // Ids follow insert order, so maxId is other's id and grandchild's is one below it.
        assertEquals(grandchild, dao.maxId() - 1)
        assertEquals(other, dao.maxId())

        val descendants = dao.getDescendants(root)
        // level is the depth below the starting node: the direct child is 0 and its child 1, while
        // root itself is not among its own descendants.
        assertEquals(mapOf(child to 0, grandchild to 1), descendants.associate { it.id to it.level })
        assertEquals(child, descendants.single { it.id == grandchild }.parentId)
        // the outer filter keeps only the nodes of the walk whose parent is the second argument
        assertEquals(listOf(grandchild), dao.getSubtree(root, child).map { it.id })
        // With both arguments null the result is just the two top-level nodes.
        assertEquals(setOf(root, other), dao.getSubtree(null, null).map { it.id }.toSet())

        val loaded = dao.getChildren(root).single()
        assertEquals("{\"name\":\"child\"}", loaded.dataJson)
        assertEquals("ManualMeasureObject", loaded.modelType)
        // modelVersion is not passed to the constructor, so 1 is its default.
        assertEquals(1, loaded.modelVersion)
        // The id is set again on the copy so the update matches the existing row by id.
        val edited = loaded.copy(dataJson = "{\"name\":\"edited\"}").apply { id = loaded.id }
        // updateMeasure returns the number of rows changed, here 1.
        assertEquals(1, dao.updateMeasure(edited))
        assertEquals("{\"name\":\"edited\"}", dao.getChildren(root).single().dataJson)
        // updateMeasures writes a list, including the changed modelVersion and position, and
        // returns the count of rows changed.
        val moved = listOf(edited.copy(modelVersion = 3).apply { id = loaded.id; position = 5 })
        assertEquals(1, dao.updateMeasures(moved))
        assertEquals(5L, dao.getChildren(root).single().position)

        // deleteMeasures removes the rows by id
        val ids = listOf(root, child, grandchild).map { TableManualMeasure(dataJson = "", modelType = "").apply { id = it } }
        // All three listed rows go, so the count is 3; other stays, and root then has no
        // descendants left.
        assertEquals(3, dao.deleteMeasures(ids))
        assertEquals(listOf(other), dao.getChildren(null).map { it.id })
        assertTrue(dao.getDescendants(root).isEmpty())
    }

    @Test
    fun deviceDaoRunsRawQueriesOnTableDevice() = runBlocking {
        // DeviceDaoImpl is constructed directly over the database rather than obtained from it.
        val dao: DeviceDao = DeviceDaoImpl(db)
        // Only MAC and position are given; the id is generated.
        dao.execute(SimpleSQLiteQuery("INSERT INTO table_device (MAC, position) VALUES (?, ?)", arrayOf<Any>("00:11:22:33:44:55", 0)))
        assertEquals(1, dao.execute(SimpleSQLiteQuery("Select Count(id) from table_device where MAC=?", arrayOf<Any>("00:11:22:33:44:55"))))
    }

    @Test
    fun clearAllTablesEmptiesEveryTable() = runBlocking {
        db.macrosDao().insertMacro(HistoryMacro("m", "[]"))
        db.settingsDao().upsert(HistorySettingEntity("s"))
        db.manualMeasureDao().insertMeasure(TableManualMeasure(null, "{}", "ManualMeasureObject"))
        // clearAllTables empties every entity table in one call.
        db.clearAllTables()
        assertEquals(0, db.macrosDao().count())
        assertEquals(0, db.settingsDao().count())
        // On an empty table maxId gives 0.
        assertEquals(0L, db.manualMeasureDao().maxId())
    }

    @Test
    fun factoryBuildsAFileDatabaseThatKeepsItsRows() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        // The first instance writes a row and is closed, so the second provide call can only see
        // it by reading the file.
        AppDatabaseFactory.provide(context).apply { macrosDao().insertMacro(HistoryMacro("kept", "[]")) }.close()
        val again = AppDatabaseFactory.provide(context)
        try {
            // the built database refuses blocking reads on the main thread, as in the app
            assertEquals(listOf("kept"), withContext(Dispatchers.IO) { again.macrosDao().getAll() }.map { it.name })
        } finally {
            again.close()
        }
    }
}
