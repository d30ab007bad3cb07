/*
 * Drives SplashFragmentPresenter, built on the real ChannelSettingsPresenter, AppSettings and
 * BluetoothController, under Robolectric. A recording view keeps every status and message the
 * presenter sends, and a navigator collects every command the router passes on. Each test sets the
 * Bluetooth support flag or the Play-services result through the shadows before start. It then
 * advances the paused main looper by hand so the presenter's posted steps run, and reads the
 * recorded order of statuses afterwards.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import android.app.Application
import android.content.Context
import android.os.Looper
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.recording.view.ErrorState
import app.recording.view.IdleState
import app.recording.view.IdleStatus
import app.recording.view.StatusView
import app.recording.view.ViewStatus
import app.settings.AppSettings
import org.robolectric.RobolectricTestRunner
import ch_s.ru.ir2mpro.testing.ShadowGoogleApiAvailability
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Router
import com.google.android.gms.common.ConnectionResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothAdapter
import java.time.Duration

/**
 * The splash checks' error paths: a missing Bluetooth adapter stops with an error, missing Play
 * services show the services error and can be retried (AppStartTest takes the path with both present).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashFragmentPresenterTest {

    /**
     * Keeps statuses and messages in call order and counts animation starts; the other view calls
     * do nothing.
     */
    private class RecordingView : StatusView {
        val statuses = mutableListOf<ViewStatus>()
        val messages = mutableListOf<String>()
        var animations = 0

        override fun setStatus(message: String, status: ViewStatus) {
            statuses += status
            messages += message
        }

        override fun setStartAnimation2() {
            animations++
        }

        override fun setStaticContent(vararg items: String) {}
        override fun showToastShort(toastShortText: String) {}
        override fun refreshTheme() {}
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val cicerone: Cicerone<Router> = Cicerone.create()
    /**
     * Every command the router sends lands here; both tests expect it to stay empty, so the splash
     * never navigates onward on these paths.
     */
    private val applied = mutableListOf<Command>()
    private val view = RecordingView()

    @After
    fun resetServices() = ShadowGoogleApiAvailability.reset()

    @Before
    fun setUp() {
        cicerone.getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) {
                applied += commands
            }
        })
    }

    /**
     * Uses the preferences file splash-test for settings; attaching the view starts the checks,
     * and idle() runs whatever they posted for now.
     */
    private fun start(): SplashFragmentPresenter {
        val presenter = SplashFragmentPresenter(
            ChannelSettingsPresenter(cicerone.router),
            AppSettings(context.getSharedPreferences("splash-test", Context.MODE_PRIVATE)),
            BluetoothController(context)
        )
        presenter.attachView(view)
        idle()
        return presenter
    }

    /**
     * Advances the main looper's clock by millis and runs the tasks due by then; 0 runs only those
     * due already.
     */
    private fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    @Test
    fun noAdapterEndsWithTheAdapterErrorAndSkipsTheServicesCheck() {
        // Robolectric's shadow then reports Bluetooth as unsupported, so the controller finds no
        // adapter.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)

        start()
        idle(100)

        // Exactly one animation, IdleState last, and neither ErrorState nor IdleStatus ever shown:
        // the services check never ran.
        assertEquals(1, view.animations)
        assertEquals(IdleState.INSTANCE, view.statuses.last())
        assertFalse(view.statuses.contains(ErrorState.INSTANCE))
        assertFalse(view.statuses.contains(IdleStatus.INSTANCE))
        assertTrue(applied.isEmpty())
    }

    @Test
    fun missingServicesShowTheServicesErrorAndRetryChecksAgain() {
        // Makes the Play-services check report the services as missing.
        ShadowGoogleApiAvailability.result = ConnectionResult.SERVICE_MISSING

        val presenter = start()
        assertEquals(ErrorState.INSTANCE, view.statuses.last())
        // The adapter check reported the adapter found before the services check failed.
        val strings = AppSettings(context.getSharedPreferences("splash-test", Context.MODE_PRIVATE)).language
        assertEquals(strings.bluetoothAdapterFoundMessage(), view.messages[1])
        // The status list keeps earlier errors, so the count is taken before the retry.
        val errorsBefore = view.statuses.count { it == ErrorState.INSTANCE }

        presenter.onRetry()
        idle()

        // onRetry runs the checks again, which adds exactly one more ErrorState.
        assertEquals(errorsBefore + 1, view.statuses.count { it == ErrorState.INSTANCE })
        // Ending the animation while the services are still missing must neither reach IdleStatus
        // nor navigate.
        presenter.onAnimationFinished(true)
        idle(100)
        assertFalse(view.statuses.contains(IdleStatus.INSTANCE))
        assertTrue(applied.isEmpty())
    }
}
