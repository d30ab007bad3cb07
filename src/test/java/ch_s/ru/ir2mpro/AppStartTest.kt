package ch_s.ru.ir2mpro

import android.widget.TextView
import ch_s.ru.ir2mpro.fragments.SearchFragment
import ch_s.ru.ir2mpro.fragments.SplashFragment
import ch_s.ru.ir2mpro.testing.AppLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start: App and its DI graph, MainActivity, the splash screen as the first screen and its checks. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun startShowsTheSplashWhoseChecksPassThenTheSearchScreen() {
        AppLauncher.pairStandIn()
        val activity = AppLauncher.start(leaveSplash = false)
        val splash = AppLauncher.current(activity) as SplashFragment
        // Both checks passed: the last status is the services-found text, and no error dialog.
        val title = splash.requireView().findViewById<TextView>(R.id.tv_title)!!.text.toString()
        assertEquals(splash.sharedPreferencesRepository.language.getGoogleServicesFoundMessage(), title)

        splash.splashFragmentPresenter.onAnimationFinished(true)
        AppLauncher.idle(500)
        assertTrue(AppLauncher.current(activity) is SearchFragment)
        AppLauncher.screenshot(activity, "start-screen.png")
    }
}
