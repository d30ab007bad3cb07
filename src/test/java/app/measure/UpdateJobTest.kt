/*
 * Runs the whole app under Robolectric and reaches the app-update and firmware-update screens as a
 * user would. UpdateSourceStandIn serves files from a temporary folder, and the app's
 * update-source preference points at its URL. Each test writes the files it needs, starts the
 * activity through AppLauncher and opens a screen. It then waits for the status text to reach one
 * of the language's messages before checking the downloads folder and the intent the action button
 * starts. Shared folders are forgotten before each test and the source is stopped after it.
 */
package app.measure

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.data.stub.UpdateSourceStandIn
import app.settings.AppSettings
import ch_s.ru.ir2mpro.MainActivity
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.fragments.SearchFragment
import ch_s.ru.ir2mpro.fragments.UpdateAPKFragment
import ch_s.ru.ir2mpro.fragments.UpdateFirmwareFragment
import ch_s.ru.ir2mpro.testing.AppLauncher
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The update screens, opened from the app settings' rows and the device screen's menu: the installed app's
 * and the connected device's versions against the update source stand-in serving a folder; a newer file is
 * downloaded and offered, an equal one needs no update, and without a device the firmware check says so.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateJobTest {
    /**
     * A fresh folder per test, removed by the rule afterwards, so served files never carry over.
     */
    @get:Rule val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Stays null in tests that never call serve, which is why stopSource uses a safe call.
     */
    private var source: UpdateSourceStandIn? = null
    /**
     * The default shared-preferences file name, package name plus _preferences, so the app reads
     * the value the test writes.
     */
    private val preferences = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
    /**
     * Expected messages come from the same language object the screens use, so no text is
     * hard-coded.
     */
    private val strings = AppSettings(preferences).language

    @Before fun forgetSharedFolders() = AppLauncher.forgetSharedFolders()

    @After fun stopSource() { source?.stop() }

    /** The update source stand-in serves [files] from the folder, and the app's setting points at it. */
    private fun serve(vararg files: Pair<String, ByteArray>) {
        files.forEach { (name, bytes) -> File(folder.root, name).writeBytes(bytes) }
        source = UpdateSourceStandIn(folder.root).start()
        // commit writes synchronously, so the setting is in place before the app starts and reads
        // it.
        preferences.edit().putString("updateSource", source!!.url).commit()
    }

    /** Search screen's menu -> settings -> the row [tag] (scrolled to as the user scrolls): the screen it opens. */
    private fun openFromSettings(activity: MainActivity, tag: String): Fragment {
        AppLauncher.openFromSearchMenu(activity, strings.getSettingsTitle())
        // Only visible rows of a RecyclerView exist as views, so each position is scrolled to in
        // turn and the visible children are searched for a container tagged with tag.
        val list = AppLauncher.current(activity).requireView().findViewById<RecyclerView>(R.id.listMain)!!
        (0 until list.adapter!!.itemCount).firstNotNullOf { i ->
            list.scrollToPosition(i)
            // firstNotNullOf moves on until some position brings the tagged row on screen, and
            // throws if none ever does.
            AppLauncher.idle(100)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.container)?.tag == tag }
        }.performClick()
        // Gives the opened screen time to build before it is returned.
        AppLauncher.idle(1000)
        return AppLauncher.current(activity)
    }

    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id)!!.text.toString()
    private fun downloaded(name: String) = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name)

    /** Taps the screen's action (top right) and returns what it started. */
    private fun tapAction(activity: MainActivity, screen: Fragment): Intent {
        screen.requireView().findViewById<View>(R.id.imageAction)!!.also { assertEquals(View.VISIBLE, it.visibility) }.performClick()
        // Robolectric records started activities, and nextStartedActivity hands back the one the
        // tap launched.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aNewerAppVersionIsDownloadedAndOfferedForInstall() {
        // A patterned payload, so the byte-for-byte comparison of the download would catch a wrong
        // or truncated file.
        val apk = ByteArray(20_000) { (it * 31 + 7).toByte() }
        // A newer app file, an older one and a firmware file are served; only the newer app file
        // should be fetched.
        serve("ir2mpro-1.0.7.apk" to apk, "ir2mpro-1.0.5.apk" to ByteArray(10), "IR-2M-9.0.bin" to ByteArray(10))
        val activity = AppLauncher.start()
        // The row tagged 41 opens the app-update screen.
        val screen = openFromSettings(activity, "41") as UpdateAPKFragment
        assertTrue(AppLauncher.awaitUntil(10) { text(screen, R.id.statusText) == strings.getNewVersionLoadedMessage() })
        // The installed version is 1.0.6, so 1.0.7 counts as newer and 1.0.5 does not.
        assertTrue(text(screen, R.id.versionText).startsWith("1.0.6 (6)"))
        assertArrayEquals(apk, downloaded("ir2mpro-1.0.7.apk").readBytes())
        AppLauncher.idle(100)
        AppLauncher.screenshot(activity, "update-apk-screen.png")

        val install = tapAction(activity, screen)
        // The install intent views the downloaded file as an Android package archive.
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        assertEquals("ir2mpro-1.0.7.apk", install.data!!.lastPathSegment)
    }

    @Test
    fun aNewerFirmwareThanTheConnectedDevicesIsDownloadedAndOfferedForSharing() {
        val firmware = ByteArray(5_000) { (it % 253).toByte() }
        serve("IR-2M-2.0.bin" to firmware, "IR-2M-1.0.bin" to ByteArray(10))
        AppLauncher.pairStandIn()
        val activity = AppLauncher.start()
        val (deviceScreen, standIn) = AppLauncher.connectStandIn(activity)
        try {
            assertTrue(UpdateViewModel.compareVersions("2.0", standIn.firmwareVersion) > 0)
            deviceScreen.getBinding().menuButton.performClick()
            AppLauncher.tapPopupEntry(deviceScreen.getSettings().enableFirmwareMode())
            val screen = AppLauncher.current(activity) as UpdateFirmwareFragment
            assertTrue(AppLauncher.awaitUntil(10) { text(screen, R.id.statusText) == strings.getFirmwareLoadedMessage() })
            assertTrue("B" in standIn.receivedCommands())
            assertArrayEquals(firmware, downloaded("IR-2M-2.0.bin").readBytes())

            val share = tapAction(activity, screen)
            // Sharing goes through a chooser that wraps an ACTION_SEND whose stream is the
            // downloaded firmware file.
            assertEquals(Intent.ACTION_CHOOSER, share.action)
            val send = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("IR-2M-2.0.bin", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.lastPathSegment)
        } finally { standIn.stop() }
    }

    @Test
    fun theSameVersionAsTheInstalledNeedsNoUpdate() {
        // Only a file equal to the installed 1.0.6 is served.
        serve("ir2mpro-1.0.6.apk" to ByteArray(100))
        val activity = AppLauncher.start()
        val screen = openFromSettings(activity, "41")
        assertTrue(AppLauncher.awaitUntil(10) { text(screen, R.id.statusText) == strings.updateNotRequiredMessage() })
        // With equal versions nothing is downloaded.
        assertFalse(downloaded("ir2mpro-1.0.6.apk").exists())
    }

    @Test
    fun firmwareRowWithoutAConnectedDeviceSaysTheVersionIsUnknown() {
        val activity = AppLauncher.start()
        // The row tagged 4 opens the firmware screen; with no device connected it has no version
        // to compare.
        val screen = openFromSettings(activity, "4") as UpdateFirmwareFragment
        assertTrue(AppLauncher.awaitUntil(5) { text(screen, R.id.statusText) == strings.firmwareVersionUnavailableMessage() })
    }
}
