/*
 * Drives SelectionViewModel and HistorySettingsViewModel against an in-memory Room database
 * wrapped in AppDao, and checks what their jobs leave in the tables. Each add call returns a job
 * that the test joins before asserting. Reloads that the view models post to the main looper are
 * pumped by drain, which runs again before the database closes. JSON payloads are written and read
 * back with the Moshi instance from MoshiFactory.
 */
package app.measure

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.room.Room
import app.data.HistoryMacro
import app.di.MoshiFactory
import app.model.LoadSuccessState
import app.settings.AppDao
import ch_s.ru.ir2mpro.AppDatabase
import ch_s.ru.ir2mpro.models.ir2.ChannelOption
import ch_s.ru.ir2mpro.models.ir2.ObjectOptions
import com.squareup.moshi.Types
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The jobs' data paths: saving a macro preset, and storing a settings set only once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageJobsTest {
    private lateinit var db: AppDatabase
    /**
     * One Moshi instance serves both the test's own serialising and the settings view model.
     */
    private val moshi = MoshiFactory.provide()

    @Before
    fun open() {
        val context: Context = RuntimeEnvironment.getApplication()
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun close() {
        // let the reloads the view models started on Dispatchers.IO finish before the database goes
        drain()
        db.close()
    }

    /**
     * Twenty rounds of idling the main looper and sleeping 10 ms, about 200 ms, give background
     * work time to post and those posts time to run.
     */
    private fun drain() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    @Test
    fun savedPresetIsInTheListWithItsChannelOptions() = runBlocking {
        // The second option keeps its defaults, which read back below as range "0".
        val options = listOf(ChannelOption().apply { valueRange = "10"; valueShunt = 0.25 }, ChannelOption())
        // A parameterised type token is needed because List::class alone does not carry the
        // element type.
        val type = Types.newParameterizedType(List::class.java, ChannelOption::class.java)
        val json = moshi.adapter<List<ChannelOption>>(type).toJson(options)

        val vm = SelectionViewModel(AppDao(db))
        // join waits for the insert job, so the row exists before the list is asked for.
        vm.addMacro("Preset 1", json).join()

        // the insert starts a reload and a recount, whose posts may overwrite each other; once
        // they are done, the list is asked for alone
        drain()
        vm.loadMacros()
        // Polls for up to five seconds, idling the main looper so the posted state arrives; if it
        // never does, the cast below fails.
        val deadline = System.currentTimeMillis() + 5000
        while (vm.getMacros.value !is LoadSuccessState && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val listed = (vm.getMacros.value as LoadSuccessState).entries()
        assertEquals(1, listed.size)
        // The summary count agrees with the single listed entry.
        assertEquals(1, (vm.getMacros.value as LoadSuccessState).summary.count)
        val saved = listed.single() as HistoryMacro
        // The listed entry is the stored row, matched by id.
        assertEquals(saved.id, db.macrosDao().getAll().single().id)
        assertEquals("Preset 1", saved.name)
        val back = moshi.adapter<List<ChannelOption>>(type).fromJson(saved.value)!!
        assertEquals(listOf("10", "0"), back.map { it.valueRange })
        assertEquals(0.25, back[0].valueShunt, 0.0)
    }

    @Test
    fun settingsSetIsStoredOnceAndTheDuplicateIsSkipped() = runBlocking {
        // The type "registrator" routes storage to the plain settings table.
        val vm = HistorySettingsViewModel(AppDao(db), moshi).apply { type = "registrator" }
        val options = ObjectOptions().apply { nameLine1 = "Object 7"; scale = 1000L }
        val json = moshi.adapter(ObjectOptions::class.java).toJson(options)

        vm.addValue(json).join()
        // The identical JSON added twice still leaves one row.
        vm.addValue(json).join()
        assertEquals(1, db.settingsDao().count())

        val other = moshi.adapter(ObjectOptions::class.java).toJson(ObjectOptions().apply { nameLine1 = "Object 8" })
        // A different object name counts as a new set, giving two rows.
        vm.addValue(other).join()
        assertEquals(2, db.settingsDao().count())
    }

    @Test
    fun ippSettingsWithTheSameAddressAndPortAreStoredOnce() = runBlocking {
        val vm = HistorySettingsViewModel(AppDao(db), moshi).apply { type = "ipp" }
        val json = moshi.adapter(ObjectOptions::class.java).toJson(ObjectOptions().apply { nameLine1 = "10.0.0.1"; nameLine2 = "502" })

        // In ipp mode the address and port passed alongside decide duplicates; the row goes to the
        // ipp table and the plain settings table stays empty.
        vm.addValue(json, "10.0.0.1", "502").join()
        vm.addValue(json, "10.0.0.1", "502").join()
        assertEquals(1, db.ippSettingsDao().count())
        assertEquals(0, db.settingsDao().count())
    }
}
