/*
 * Runs HMDatabase's DAO against a fresh in-memory Room database for each test, building a small
 * tree of DraviNor rows linked through parentId (sheet, then place, then measure, plus a second
 * root sheet). One test runs those rows through every query, update and delete in turn, so each
 * assertion depends on the state the previous steps left. The other test goes through
 * HMDatabaseFactory.provide instead and checks that a row written, closed and reopened is still
 * read back.
 */
package ch_s.ru.ir2mpro.handmode.database

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import app.handmode.di.HMDatabaseFactory
import ch_s.ru.ir2mpro.handmode.database.entities.DraviNor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** HMRepositoryDao through DraviNorDao on an in-memory HMDatabase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HMDatabaseDaoTest {
    /**
     * Built in open before each test and closed in close after it, so no test sees another's rows:
     * an in-memory database is gone once it is closed.
     */
    private lateinit var db: HMDatabase

    @Before
    fun open() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Robolectric runs the test on the main thread, and Room rejects synchronous queries there
        // unless main-thread queries are allowed.
        db = Room.inMemoryDatabaseBuilder(context, HMDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    /**
     * An unsaved row with empty JSON under the given parent; a null parent makes it a root, and
     * uid is set after construction through apply.
     */
    private fun row(parent: Long?, type: String, uid: String = "") =
        DraviNor(parentId = parent, dataJson = "{}", modelType = type).apply { this.uid = uid }

    @Test
    fun treeIsInsertedReadUpdatedAndDeletedRecursively() = runBlocking {
        val dao = db.getHmDao()
        // insert returns the new row's id as a nullable value, and each id becomes the next row's
        // parentId.
        val sheet = dao.insert(row(null, "HMSheet", "s"))!!
        val place = dao.insert(row(sheet, "HMPlace", "p"))!!
        // insertTables returns the ids in list order: first the measure under place, then a second
        // root sheet.
        val (measure, other) = dao.insertTables(listOf(row(place, "HMTypeMeasure"), row(null, "HMSheet"))).map { it!! }

        // Parent null selects the two roots; the ids are sorted because the query's order is not
        // what is checked here.
        assertEquals(listOf(sheet, other), dao.findChildrenSync(null).map { it.id }.sorted())
        // findChildren gives a Flow, and first() takes the value it holds now.
        assertEquals(listOf(place), dao.findChildren(sheet).first().map { it.id })
        assertEquals(1L, dao.countChildren(place))
        assertEquals("p", dao.findById(place)!!.uid)
        assertEquals(4, dao.findAll().size)
        // the row and its ancestors, in id order
        assertEquals(listOf(sheet, place, measure), dao.findWithAncestors(measure).map { it.id })
        // Only direct children of the listed parents come back: place, not measure under it.
        assertEquals(listOf(place), dao.findChildrenByIds(arrayOf(sheet)).map { it.id })
        assertEquals(listOf(sheet, other), dao.findByIds(arrayOf(sheet, other)).map { it.id }.sorted())
        // nextId is expected to be one past the highest id so far, which is other, the last row
        // inserted.
        assertEquals(other + 1, dao.nextId())

        // The row is edited on a copy read back, so update has to match it by key; it returns the
        // number of rows changed, here 1.
        val edited = dao.findById(place)!!.apply { dataJson = "{\"name\":\"new\"}"; position = 3 }
        assertEquals(1, dao.update(edited))
        assertEquals("{\"name\":\"new\"}", dao.findById(place)!!.dataJson)
        assertEquals(3L, dao.findById(place)!!.position)

        // Removes place and measure under sheet but, as the next check shows, keeps sheet itself.
        dao.deleteWithDescendants(arrayOf(sheet))
        assertEquals(listOf(sheet, other), dao.findAll().map { it.id }.sorted())

        val place2 = dao.insert(row(sheet, "HMPlace"))!!
        dao.insert(row(place2, "HMTypeMeasure"))
        // This variant also deletes the listed ids, so sheet and the new subtree under it go,
        // leaving only other.
        dao.deleteWithDescendantsOrIds(arrayOf(sheet))
        assertEquals(listOf(other), dao.findAll().map { it.id })
        assertNull(dao.findById(sheet))

        dao.deleteAll()
        assertEquals(0, dao.findAll().size)
        // rawQuery runs any SQL with bound arguments; after deleteAll, the count of HMSheet rows
        // in table_hm is 0.
        assertEquals(0, dao.rawQuery(SimpleSQLiteQuery("select count(*) from table_hm where modelType = ?", arrayOf<Any>("HMSheet"))))
    }

    @Test
    fun factoryBuildsAFileDatabaseThatKeepsItsRows() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        HMDatabaseFactory.provide(context).apply { getHmDao().insert(row(null, "HMSheet", "kept")) }.close()
        val again = HMDatabaseFactory.provide(context)
        try {
            assertEquals(listOf("kept"), again.getHmDao().findAll().map { it.uid })
        } finally {
            again.close()
        }
    }
}
