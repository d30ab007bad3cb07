package app.measure

import android.widget.TextView
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.fragments.SearchFragment
import ch_s.ru.ir2mpro.fragments.SettingsFragment
import ch_s.ru.ir2mpro.fragments.UpdateAPKFragment
import ch_s.ru.ir2mpro.fragments.UpdateFirmwareFragment
import ch_s.ru.ir2mpro.testing.AppLauncher
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The update screens, opened from the settings rows: the app's check and, without a connected device, the firmware's. */
@RunWith(RobolectricTestRunner::class)
class UpdateJobTest {

    private fun settingsScreen(): Pair<ch_s.ru.ir2mpro.MainActivity, SettingsFragment> {
        val activity = AppLauncher.start()
        val search = AppLauncher.current(activity) as SearchFragment
        AppLauncher.openFromSearchMenu(activity, search.sharedPreferencesRepository.language.getSettingsTitle())
        return activity to AppLauncher.current(activity) as SettingsFragment
    }

    private fun text(fragment: androidx.fragment.app.Fragment, id: Int) =
        fragment.requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun appUpdateRowShowsTheInstalledVersionAndThatNoUpdateIsNeeded() {
        val (activity, settings) = settingsScreen()
        // What the app-update row's click calls.
        settings.deviceChannelSettingsFragmentPresenter.onExtraItemSelected("APK")
        AppLauncher.idle(1000)
        val screen = AppLauncher.current(activity) as UpdateAPKFragment
        val strings = settings.sharedPreferencesRepository.language
        assertTrue(AppLauncher.awaitUntil(5) { text(screen, R.id.statusText) == strings.updateNotRequiredMessage() })
        assertTrue(text(screen, R.id.versionText).isNotEmpty())
    }

    @Test
    fun firmwareRowWithoutAConnectedDeviceSaysTheVersionIsUnknown() {
        val (activity, settings) = settingsScreen()
        settings.deviceChannelSettingsFragmentPresenter.onItemSelected("FW")
        AppLauncher.idle(1000)
        val screen = AppLauncher.current(activity) as UpdateFirmwareFragment
        val unknown = settings.sharedPreferencesRepository.language.firmwareVersionUnavailableMessage()
        assertTrue(AppLauncher.awaitUntil(5) { text(screen, R.id.statusText) == unknown })
    }
}
