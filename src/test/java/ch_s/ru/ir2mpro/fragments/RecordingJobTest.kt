package ch_s.ru.ir2mpro.fragments

import android.Manifest
import android.bluetooth.*
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.stub.MeasuringDeviceStandIn
import ch_s.ru.ir2mpro.MainActivity
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.testing.AppLauncher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.util.Calendar

/** Recording: the record settings set on the device screen are written to the device, which keeps them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordingJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "00:11:22:33:44:55"
    private val name = "IR-2M 200123"

    private fun pairDevice() { AppLauncher.pairStandIn(true, mac, name) }
    /** Lets the app move to the next screen; the user looks at it before tapping (the app drops taps within 250 ms). */
    private inline fun <reified T> screen(activity: MainActivity): T {
        assertTrue(AppLauncher.awaitUntil(5) { AppLauncher.current(activity) is T })
        AppLauncher.idle(500)
        return AppLauncher.current(activity) as T
    }
    /** Search screen -> tap the paired device's row -> device screen, with the stand-in at the socket's far end. */
    private fun connectedDevice(activity: MainActivity) = AppLauncher.connectStandIn(activity, mac = mac, name = name)
    private fun texts(root: View) = AppLauncher.texts(root)

    /** The record options the device keeps (the stand-in's memory). */
    private fun kept(standIn: MeasuringDeviceStandIn): List<String> = ReflectionHelpers.getField(standIn, "recordOptions")

    @Test
    fun anObjectNameSetInTheRecordSettingsIsWrittenToTheDeviceAndKept() {
        pairDevice()
        val activity = AppLauncher.start()
        val (deviceScreen, standIn) = connectedDevice(activity)
        try {
            // The actions popup's settings entry: the registrar's record settings.
            deviceScreen.openSettings()
            val settings = screen<RecordSettingsFragment>(activity)
            settings.requireView().findViewById<View>(R.id.rowChannels)!!.performClick()
            // The object/channel names screen: the first field is the object's name; save returns it.
            val names = screen<RecordSettingsObjectChannelsFragment>(activity)
            names.requireView().findViewById<View>(R.id.optionFour)!!.findViewById<EditText>(R.id.editText)!!.setText("Boiler 7")
            names.requireView().findViewById<View>(R.id.image_third)!!.performClick()
            val back = screen<RecordSettingsFragment>(activity)
            assertTrue(AppLauncher.awaitUntil(3) { "Boiler 7" in back.requireView().findViewById<TextView>(R.id.channelsText)!!.text })
            // Save: the app writes the record frame; the device keeps the options it carries.
            back.requireView().findViewById<View>(R.id.imageSave)!!.performClick()
            assertTrue(AppLauncher.awaitUntil(5) { "r" in standIn.receivedCommands() })
            assertTrue(AppLauncher.awaitUntil(5) { "Boiler 7" in kept(standIn) })
            val strings = back.sharedPreferencesRepository.language
            assertEquals(strings.getParamsSavedMessage(), ShadowToast.getTextOfLatestToast())
            // Then the app polls the device's record info and shows the recording state.
            assertTrue(AppLauncher.awaitUntil(10) { "Y" in standIn.receivedCommands() })
            val status = strings.recordControlLabels()[2]
            assertTrue(AppLauncher.awaitUntil(5) { back.requireView().findViewById<TextView>(R.id.statusText)!!.text.toString() == status })
            AppLauncher.screenshot(activity, "record-settings.png")
        } finally { standIn.stop() }
    }

    @Test
    fun anEndBeforeTheStartIsRefusedAndNothingIsWrittenToTheDevice() {
        pairDevice()
        val activity = AppLauncher.start()
        val (deviceScreen, standIn) = connectedDevice(activity)
        try {
            deviceScreen.openSettings()
            screen<RecordSettingsFragment>(activity).requireView().findViewById<View>(R.id.rowEnd)!!.performClick()
            // The end time screen: the user picks today at 00:00:00 in the date and time dialogs, then saves.
            val time = screen<RecordSettingsTimeFragment>(activity)
            val today = Calendar.getInstance()
            time.onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
            time.onTimeSet(null, 0, 0, 0)
            time.requireView().findViewById<View>(R.id.image_third)!!.performClick()
            val back = screen<RecordSettingsFragment>(activity)
            back.requireView().findViewById<View>(R.id.imageSave)!!.performClick()
            // The check refuses the period: the user is told, and no record frame reaches the device.
            val refused = back.sharedPreferencesRepository.language.getEndTimeBeforeStartMessage()
            assertTrue(AppLauncher.awaitUntil(2) { ShadowToast.getTextOfLatestToast() == refused })
            AppLauncher.awaitUntil(2) { "r" in standIn.receivedCommands() }
            assertFalse("r" in standIn.receivedCommands())
            assertTrue(kept(standIn).isEmpty())
        } finally { standIn.stop() }
    }
}
