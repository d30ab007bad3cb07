package ch_s.ru.ir2mpro.fragments

import android.view.View
import app.bluetooth.stub.MeasuringDeviceStandIn
import ch_s.ru.ir2mpro.MainActivity
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.testing.AppLauncher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The device screen with the stand-in connected: Back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceScreenJobTest {
    private lateinit var activity: MainActivity
    private lateinit var screen: DeviceFragment
    private lateinit var standIn: MeasuringDeviceStandIn

    private fun connect(files: Map<String, ByteArray> = emptyMap()) {
        AppLauncher.pairStandIn()
        activity = AppLauncher.start()
        AppLauncher.connectStandIn(activity, files).let { screen = it.first; standIn = it.second }
    }

    private val strings get() = screen.getSettings()

    /** Menu -> "Выберите действие" -> [label]; returns the screen that opens. */
    private fun action(label: String): View {
        screen.getBinding().menuButton.performClick()
        AppLauncher.tapPopupEntry(strings.getChooseActionTitle())
        AppLauncher.tapPopupEntry(label)
        return AppLauncher.current(activity).requireView()
    }

    private fun back() = activity.onBackPressedDispatcher.onBackPressed().also { AppLauncher.idle(500) }

    @Test
    fun eachBackLeavesOneScreen() {
        connect()
        action(strings.getInformationTitle())
        assertTrue(AppLauncher.current(activity) is DeviceBatteryInfoFragment)
        back()
        assertTrue(AppLauncher.current(activity) is DeviceFragment)
        // the memory screen's own back button
        action(strings.clearMemoryLabel()).findViewById<View>(R.id.backButton)!!.performClick()
        AppLauncher.idle(500)
        assertTrue(AppLauncher.current(activity) is DeviceFragment)
        back()
        assertTrue(AppLauncher.current(activity) is SearchFragment)
        standIn.stop()
    }
}
