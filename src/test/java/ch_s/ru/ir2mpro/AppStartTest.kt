package ch_s.ru.ir2mpro

import android.widget.TextView
import ch_s.ru.ir2mpro.fragments.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The start: App and its DI graph, MainActivity, the splash screen as the first screen and its checks. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startShowsTheSplashAndItsChecksPass() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val splash = activity.supportFragmentManager.fragments.single() as SplashFragment
        // Both checks passed: the last status is the services-found text, and no error dialog.
        val title = splash.requireView().findViewById<TextView>(R.id.tv_title)!!.text.toString()
        assertEquals(splash.sharedPreferencesRepository.language.getGoogleServicesFoundMessage(), title)
    }
}
