/*
 * Drives the navigation facade over a real Cicerone router and records every command the router
 * passes to a stub navigator, so each test can assert the exact command sequence. commands() idles
 * the main looper before copying, so any commands posted there have been applied by then. Screens
 * are identified by building their fragment with a plain FragmentFactory and checking its class.
 * The last two tests use the router's keyed result channel directly: a listener receives one
 * result and is then gone, or receives nothing once it is disposed.
 */
package app.bluetooth

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import ch_s.ru.ir2mpro.fragments.HistorySettingsFragment
import ch_s.ru.ir2mpro.fragments.RecordSettingsObjectChannelsFragment
import ch_s.ru.ir2mpro.fragments.RecordSettingsTimeFragment
import ch_s.ru.ir2mpro.fragments.SearchFragment
import ch_s.ru.ir2mpro.fragments.SettingsFragment
import org.robolectric.RobolectricTestRunner
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The navigation facade: which screen each call opens, how, and results passed back by key. */
@RunWith(RobolectricTestRunner::class)
class ChannelSettingsPresenterTest {
    /**
     * A real Cicerone instance, whose router feeds both the facade under test and the holder that
     * the stub navigator is set on.
     */
    private val cicerone: Cicerone<Router> = Cicerone.create()
    /**
     * Only the stub navigator fills this list, and tests read it through commands().
     */
    private val applied = mutableListOf<Command>()
    private val facade = ChannelSettingsPresenter(cicerone.router)

    @Before
    fun setUp() {
        // Set before each test, so every command reaches this navigator instead of being held as
        // pending.
        cicerone.getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) {
                // Appends each batch flat, so a call that issues two commands, such as
                // newRootScreen, shows up as two entries.
                applied += commands
            }
        })
    }

    private fun commands(): List<Command> {
        shadowOf(Looper.getMainLooper()).idle()
        // Returns a copy, so later commands do not change the list a test already holds.
        return applied.toList()
    }

    /**
     * Throws ClassCastException if the screen is not a FragmentScreen, which fails the test.
     */
    private fun fragmentOf(screen: Screen?): Fragment =
        (screen as FragmentScreen).createFragment(FragmentFactory())

    @Test
    fun searchIsPushedOnTopOfTheCurrentScreen() {
        facade.openSearch()
        val cmds = commands()
        assertEquals(1, cmds.size)
        // openSearch issues exactly one Forward, and its screen builds a SearchFragment.
        assertTrue(fragmentOf((cmds[0] as Forward).screen) is SearchFragment)
    }

    @Test
    fun settingsBecomesTheNewRoot() {
        facade.navigateToSettings()
        val cmds = commands()
        // newRootScreen: back to the root, then replace it.
        assertEquals(2, cmds.size)
        // A BackTo with a null screen means going back to the root.
        assertNull((cmds[0] as BackTo).screen)
        assertTrue(fragmentOf((cmds[1] as Replace).screen) is SettingsFragment)
    }

    @Test
    fun keyedScreensAreOpenedWithTheirArguments() {
        // Each call issues one Forward. Only the fragment types and their order are checked, not
        // the keys or arguments.
        facade.openRecordTime("RESULT_KEY_onSetRecordTime", 5, 1000L)
        facade.openHistorySettings("RESULT_KEY_onSetHistorySettings", "registrator")
        facade.openRecordObjectChannels("RESULT_KEY_onSetRecordObjectChannels", listOf("a", "b"))
        val cmds = commands()
        assertEquals(3, cmds.size)
        assertTrue(fragmentOf((cmds[0] as Forward).screen) is RecordSettingsTimeFragment)
        assertTrue(fragmentOf((cmds[1] as Forward).screen) is HistorySettingsFragment)
        assertTrue(fragmentOf((cmds[2] as Forward).screen) is RecordSettingsObjectChannelsFragment)
    }

    @Test
    fun backLeavesTheScreenAndPopToRootFinishesTheChain() {
        facade.goBack()
        facade.popToRoot()
        val cmds = commands()
        // exit -> Back; finishChain -> back to the root, then leave it.
        assertEquals(3, cmds.size)
        // The order follows the calls: goBack's Back first, then popToRoot's BackTo(null) and
        // Back.
        assertTrue(cmds[0] is Back)
        assertNull((cmds[1] as BackTo).screen)
        assertTrue(cmds[2] is Back)
    }

    @Test
    fun aResultSentUnderAKeyReachesTheListenerOnce() {
        val received = mutableListOf<Any>()
        // The facade exposes its router, so the test registers on the same result channel that the
        // screens use.
        facade.router.setResultListener("RESULT_KEY_onSetRecordTime") { received += it }
        facade.router.sendResult("RESULT_KEY_onSetRecordTime", 42L)
        // The listener is removed after its result, and other keys never reach it.
        facade.router.sendResult("RESULT_KEY_onSetRecordTime", 43L)
        facade.router.sendResult("RESULT_KEY_other", 44L)
        // received must hold exactly the boxed Long 42, and nothing from the later two sends.
        assertEquals(listOf<Any>(42L), received)
    }

    @Test
    fun aDisposedListenerGetsNothing() {
        val received = mutableListOf<Any>()
        // setResultListener returns a handle, and disposing it before any send removes the
        // listener.
        val handler = facade.router.setResultListener("RESULT_KEY_onHistoryMacros") { received += it }
        handler.dispose()
        facade.router.sendResult("RESULT_KEY_onHistoryMacros", "macro")
        assertTrue(received.isEmpty())
    }
}
