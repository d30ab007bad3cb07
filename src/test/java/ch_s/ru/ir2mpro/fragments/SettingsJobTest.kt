/*
 * Robolectric tests that start the app through AppLauncher, reach the settings list or the history
 * screens, and check the result where it lands: in the preferences file, in the intent the
 * activity started, or in the rows a list shows. The history tests first write rows into the app
 * database, then open the device screen, so the screens load what was seeded. Reading the lists
 * goes through rowShowing, which scrolls a row into view before searching it, and texts, which
 * flattens a row into its strings. drain pumps the main looper while the view models' background
 * loads post their results.
 */
package ch_s.ru.ir2mpro.fragments

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.HistoryMacro
import app.data.HistorySettingEntity
import app.di.AppDatabaseFactory
import app.di.MoshiFactory
import app.settings.AppSettings
import ch_s.ru.ir2mpro.MainActivity
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.models.ir2.ObjectOptions
import ch_s.ru.ir2mpro.testing.AppLauncher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

/** Settings: the app settings screen stores a chosen theme and opens the about page; the history screens list what the database holds. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobTest {

    /** a new AppSettings over the app's preferences file */
    private fun settingsRead(): AppSettings = RuntimeEnvironment.getApplication().let {
        // The name is the package name plus "_preferences", the file Android's default shared
        // preferences use, so a fresh instance reads what the app wrote there.
        AppSettings(it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE))
    }

    /**
     * Only attached children are returned, so rows scrolled out of view are missing; rowShowing
     * exists for that.
     */
    private fun rows(rv: RecyclerView): List<View> = (0 until rv.childCount).map { rv.getChildAt(it) }

    /** the row showing [text], scrolled to as the user scrolls the list */
    private fun rowShowing(list: RecyclerView, text: String): View? = (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { i ->
        list.scrollToPosition(i)
        // Idling lets the scroll lay out and bind the new row before the search below.
        AppLauncher.idle(100)
        // Returns the first row holding [text] at the first position tried; null only after every
        // adapter position has been scrolled to without a match.
        rows(list).firstOrNull { text in texts(it) }
    }

    /**
     * Depth-first in child order; any TextView subclass, such as a Button or EditText, adds its
     * text, and other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** lets the loads the view models run on Dispatchers.IO finish and post their results */
    private fun drain() = repeat(30) { AppLauncher.idle(50); Thread.sleep(20) }

    /**
     * navigateToChannel is called directly instead of tapping a device, so no device is paired or
     * connected here.
     */
    private fun deviceScreen(): Pair<MainActivity, DeviceFragment> =
        AppLauncher.start().let {
            // The device screen, as a tap on a listed device opens it from the search screen.
            (AppLauncher.current(it) as SearchFragment).presenter.navigateToChannel()
            AppLauncher.idle(500)
            // The cast throws if the device screen is not current after the idle.
            it to AppLauncher.current(it) as DeviceFragment
        }

    @Test
    fun themeChosenInTheSettingsDialogIsStoredAndShown() {
        val activity = AppLauncher.start()
        val search = AppLauncher.current(activity) as SearchFragment
        AppLauncher.openFromSearchMenu(activity, search.sharedPreferencesRepository.language.getSettingsTitle())
        val settings = AppLauncher.current(activity) as SettingsFragment
        val list = settings.requireView().findViewById<RecyclerView>(R.id.listMain)!!
        val before = settingsRead().theme.themeName
        // The theme row is found by its container's tag "1" (a string), not by its position.
        rows(list).first { it.findViewById<View>(R.id.container)?.tag == "1" }.performClick()
        AppLauncher.idle(500)

        val dialog = ShadowDialog.getLatestDialog()
        val choices = rows(dialog.findViewById<RecyclerView>(R.id.RView)!!)
        val names = settingsRead().themes.map { it.themeName }
        // The dialog must list every theme name from the settings, in the same order.
        assertEquals(names, choices.map { texts(it).first() })
        // The first theme other than the stored one, so the change is visible; if every name
        // equals before, the index is -1 and the lookup below fails the test.
        val pick = names.indexOfFirst { it != before }
        choices[pick].findViewById<View>(R.id.itemRadio)!!.performClick()
        AppLauncher.idle(500)

        // stored: a new AppSettings over the app's preferences reads the new theme back
        assertEquals(names[pick], settingsRead().theme.themeName)
        assertTrue(!dialog.isShowing)
        // shown: the theme row's value is the new theme's name
        assertTrue(names[pick] in texts(rows(list).first { it.findViewById<View>(R.id.container)?.tag == "1" }))
        AppLauncher.screenshot(activity, "settings-list.png")
    }

    @Test
    fun aboutOpensThePageWithTheAppVersionAndTheYear() {
        AppLauncher.forgetSharedFolders()
        val activity = AppLauncher.start()
        val strings = (AppLauncher.current(activity) as SearchFragment).sharedPreferencesRepository.language
        AppLauncher.openFromSearchMenu(activity, strings.getSettingsTitle())
        val list = (AppLauncher.current(activity) as SettingsFragment).requireView().findViewById<RecyclerView>(R.id.listMain)!!
        // Menu items are "number#label" strings; the label after '#' of the item starting "6#" is
        // the row text searched.
        rowShowing(list, strings.getMenuItems().first { it.startsWith("6#") }.substringAfter("#"))!!.performClick()
        AppLauncher.idle(500)

        // the page goes to a viewer, filled in: the installed version and the year
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "text/html", opened.action to opened.type)
        // The page's file name is the viewer URI's last path segment, read from the external cache
        // folder.
        val page = File(activity.externalCacheDir, opened.data!!.lastPathSegment!!).readText()
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName!!
        // The page itself is the failure message, so a failing run shows what was written.
        assertTrue(page, version in page && Calendar.getInstance().get(Calendar.YEAR).toString() in page && '#' !in page)
    }

    @Test
    fun storageRowOpensTheDownloadsFolderInAViewer() {
        AppLauncher.forgetSharedFolders()
        val activity = AppLauncher.start()
        val viewer = ComponentName("viewer", "viewer.Files")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(viewer)
            addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addDataType("*/*") })
        }
        val strings = (AppLauncher.current(activity) as SearchFragment).sharedPreferencesRepository.language
        AppLauncher.openFromSearchMenu(activity, strings.getSettingsTitle())
        val list = (AppLauncher.current(activity) as SettingsFragment).requireView().findViewById<RecyclerView>(R.id.listMain)!!
        rowShowing(list, strings.getMenuItems().first { it.startsWith("10#") }.substringAfter("#"))!!.performClick()
        AppLauncher.idle(500)
        // the folder goes to the viewer through the app's FileProvider, readable by it
        val opened = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("ch_s.ru.ir2mpro.provider", opened.data!!.authority)
        assertTrue(opened.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun historyOfSettingsListsTheStoredSetsAndAPickedSetFillsTheRecordSettings() {
        val db = AppDatabaseFactory.provide(RuntimeEnvironment.getApplication())
        val json = MoshiFactory.provide().adapter(ObjectOptions::class.java)
        // Seeding happens before the activity starts, so the history screen's first load sees both
        // sets.
        runBlocking {
            for (name in listOf("Object A", "Object B"))
                // Each set is an ObjectOptions serialized to JSON, differing only in nameLine1.
                db.settingsDao().upsert(HistorySettingEntity(json.toJson(ObjectOptions().apply { nameLine1 = name })))
        }
        val (activity, device) = deviceScreen()
        device.openSettings()
        AppLauncher.idle(500)
        (AppLauncher.current(activity) as RecordSettingsFragment).requireView().findViewById<View>(R.id.imageHistory)!!.performClick()
        // The history list loads off the main thread; without draining, the adapter may still be
        // empty.
        drain()
        val list = (AppLauncher.current(activity) as HistorySettingsFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(rowShowing(list, "Object B") != null)

        // the picked set goes back to the record settings screen
        rowShowing(list, "Object A")!!.performClick()
        drain()
        val back = AppLauncher.current(activity) as RecordSettingsFragment
        // Picking "Object A" returns to the record settings, whose channelsText shows the set's
        // nameLine1.
        assertEquals("Object A", back.requireView().findViewById<TextView>(R.id.channelsText)!!.text.toString())
        db.close()
    }

    @Test
    fun historyOfMacrosListsTheStoredPresets() {
        val db = AppDatabaseFactory.provide(RuntimeEnvironment.getApplication())
        runBlocking { db.macrosDao().insertMacro(HistoryMacro("Preset 1", "[]")) }
        val (activity, device) = deviceScreen()
        // The macros screen is opened through the presenter directly, not through the version
        // card.
        device.deviceFragmentPresenter.navigateToMacros()
        drain()
        val list = (AppLauncher.current(activity) as HistoryMacrosFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(rows(list).flatMap { texts(it) }.contains("Preset 1"))
        db.close()
    }
}
