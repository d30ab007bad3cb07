/*
 * Launches the whole app under Robolectric through AppLauncher and follows the splash screen: its
 * status text after the checks, then the move to SearchFragment once the presenter reports the
 * animation finished. It also covers recovery after the Google Play services check fails. The
 * services outcome comes from ShadowGoogleApiAvailability.result, which is static and shared, so
 * it is reset in finally to give later tests the default.
 */
package ch_s.ru.ir2mpro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import ch_s.ru.ir2mpro.fragments.SearchFragment
import ch_s.ru.ir2mpro.fragments.SplashFragment
import ch_s.ru.ir2mpro.testing.AppLauncher
import ch_s.ru.ir2mpro.testing.ShadowGoogleApiAvailability
import com.google.android.gms.common.ConnectionResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The start: App and its DI graph, MainActivity, the splash screen as the first screen and its checks. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun startShowsTheSplashWhoseChecksPassThenTheSearchScreen() {
        AppLauncher.pairStandIn()
        // leaveSplash = false keeps SplashFragment on screen so its title and presenter can be
        // inspected.
        val activity = AppLauncher.start(leaveSplash = false)
        val splash = AppLauncher.current(activity) as SplashFragment
        // Both checks passed: the last status is the services-found text, and no error dialog.
        val title = splash.requireView().findViewById<TextView>(R.id.tv_title)!!.text.toString()
        assertEquals(splash.sharedPreferencesRepository.language.getGoogleServicesFoundMessage(), title)

        // Calling the presenter directly replaces waiting for the animation to end. The idle that
        // follows lets the fragment transaction run.
        splash.splashFragmentPresenter.onAnimationFinished(true)
        AppLauncher.idle(500)
        assertTrue(AppLauncher.current(activity) is SearchFragment)
        AppLauncher.screenshot(activity, "start-screen.png")
    }

    @Test
    fun afterAServicesFailureInstallRetriesTheChecksAndTheSplashGoesOn() {
        AppLauncher.pairStandIn()
        ShadowGoogleApiAvailability.result = ConnectionResult.SERVICE_MISSING
        try {
            val activity = AppLauncher.start(leaveSplash = false)
            (AppLauncher.current(activity) as SplashFragment).splashFragmentPresenter.onAnimationFinished(true)
            // The services error dialog; the services are present once its Install is pressed.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The result is switched to SUCCESS before Install is pressed, so the rerun checks
            // pass and the splash goes on to SearchFragment.
            ShadowGoogleApiAvailability.result = ConnectionResult.SUCCESS
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(AppLauncher.awaitUntil(10) { AppLauncher.current(activity) is SearchFragment })
        } finally { ShadowGoogleApiAvailability.reset() }
    }
}
