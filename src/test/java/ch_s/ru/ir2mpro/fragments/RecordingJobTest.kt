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
import org.robolectric.shadows.ShadowDialog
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
        // Polls until the current fragment is a T and fails the test if that never happens within
        // the limit of 5; the reified type lets the is-check work at run time.
        assertTrue(AppLauncher.awaitUntil(5) { AppLauncher.current(activity) is T })
        // Idling 500 ms after the screen arrives puts the next tap past the 250 ms window in which
        // taps are dropped.
        AppLauncher.idle(500)
        return AppLauncher.current(activity) as T
    }
    /** Search screen -> tap the paired device's row -> device screen, with the stand-in at the socket's far end. */
    private fun connectedDevice(activity: MainActivity) = AppLauncher.connectStandIn(activity, mac = mac, name = name)
    private fun texts(root: View) = AppLauncher.texts(root)

    /** A start or end (the row [rowId]) picked on the time screen, as [at]'s date in the date dialog and its time in the time dialog. */
    private fun pickTime(activity: MainActivity, rowId: Int, at: Calendar): RecordSettingsFragment {
        // The start or end row on the record settings screen opens the time screen, so this must
        // run while the record settings screen is current.
        screen<RecordSettingsFragment>(activity).requireView().findViewById<View>(rowId)!!.performClick()
        val time = screen<RecordSettingsTimeFragment>(activity)
        // Calendar.MONTH is zero-based, which matches the month argument of a date-set listener,
        // so it is passed unchanged; the picker view is null because no dialog is shown.
        time.onDateSet(null, at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH))
        // Seconds are always 0, so the picked time has minute precision.
        time.onTimeSet(null, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), 0)
        // image_third leaves the time screen; the return then waits until the record settings
        // screen is current again and hands it back.
        time.requireView().findViewById<View>(R.id.image_third)!!.performClick()
        return screen(activity)
    }
    /** The period row's dialog: the [index]th period picked. */
    private fun pickPeriod(settings: RecordSettingsFragment, index: Int) {
        settings.requireView().findViewById<View>(R.id.rowPeriod)!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, index, index.toLong())
        // Lets the dialog's pick reach the period row before the caller reads it.
        AppLauncher.idle(500)
    }
    /** [days] from today at 10:30. */
    private fun dayAt1030(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0) }
    /**
     * Reads the current text of the TextView with the given id on the settings screen and throws
     * if that id is missing.
     */
    private fun shown(settings: RecordSettingsFragment, id: Int) = settings.requireView().findViewById<TextView>(id)!!.text.toString()

    /** The record options the device keeps (the stand-in's memory). */
    private fun kept(standIn: MeasuringDeviceStandIn): List<String> = ReflectionHelpers.getField(standIn, "recordOptions")

    /**
     * Connects, sets the object name, start and end, then saves twice with periods 3 and 5, so the
     * second save must replace what the first wrote.
     */
    @Test
    fun theNamePeriodAndStartSetInTheRecordSettingsAreWrittenToTheDeviceAndKept() {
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
            // optionFour is the row that holds the object's name field; its EditText gets the name
            // directly, without key events.
            names.requireView().findViewById<View>(R.id.optionFour)!!.findViewById<EditText>(R.id.editText)!!.setText("Boiler 7")
            names.requireView().findViewById<View>(R.id.image_third)!!.performClick()
            // channelsText on the returned settings screen must contain the typed name.
            assertTrue(AppLauncher.awaitUntil(3) { "Boiler 7" in shown(screen(activity), R.id.channelsText) })
            // A start and an end picked on the time screen.
            val start = dayAt1030(2)
            pickTime(activity, R.id.rowStart, start)
            val back = pickTime(activity, R.id.rowEnd, dayAt1030(3))
            // The expected start is the picked local time in seconds: the zone's current offset is
            // added to the epoch milliseconds before dividing by 1000. In a zone at UTC+3, a start
            // at 1,700,000,000,000 ms is sent as 1700010800.
            val startSent = ((start.timeInMillis + start.timeZone.getOffset(System.currentTimeMillis())) / 1000).toString()
            // Two saves with two periods: the app writes the record frame; the device keeps the picked start,
            // the period's index (its place in the list) and the name.
            val strings = back.sharedPreferencesRepository.language
            // Index 3 and then 5, so the two saves differ in their period.
            for (index in listOf(3, 5)) {
                pickPeriod(back, index)
                // The period row shows the option at the same index in the language's list, which
                // ties the shown text to the index sent.
                assertEquals(strings.getDiscretenessOptions()[index], shown(back, R.id.periodText))
                back.requireView().findViewById<View>(R.id.imageSave)!!.performClick()
                // The first kept option is the start and the second is the period index as text;
                // the name may be anywhere in the list.
                assertTrue(AppLauncher.awaitUntil(5) { kept(standIn).take(2) == listOf(startSent, index.toString()) && "Boiler 7" in kept(standIn) })
                assertEquals(strings.getParamsSavedMessage(), ShadowToast.getTextOfLatestToast())
            }
            // Then the app polls the device's record info and shows the recording state.
            assertTrue(AppLauncher.awaitUntil(10) { "Y" in standIn.receivedCommands() })
            // The expected status is the third of the record control labels.
            val status = strings.recordControlLabels()[2]
            assertTrue(AppLauncher.awaitUntil(5) { shown(back, R.id.statusText) == status })
            AppLauncher.screenshot(activity, "record-settings.png")
        } finally { standIn.stop() }
    }

    /**
     * The end is a day before the start, so the app must refuse the save itself.
     */
    @Test
    fun anEndBeforeTheStartIsRefusedAndNothingIsWrittenToTheDevice() {
        pairDevice()
        val activity = AppLauncher.start()
        val (deviceScreen, standIn) = connectedDevice(activity)
        try {
            deviceScreen.openSettings()
            // A start picked two days ahead, an end picked the day before it.
            pickTime(activity, R.id.rowStart, dayAt1030(2))
            val back = pickTime(activity, R.id.rowEnd, dayAt1030(1))
            // The shown start and end are captured before the save, so the screen can be checked
            // unchanged afterwards.
            val before = listOf(R.id.startText, R.id.endText).map { shown(back, it) }
            back.requireView().findViewById<View>(R.id.imageSave)!!.performClick()
            // The check refuses the period: the user is told, and no record frame reaches the device.
            val refused = back.sharedPreferencesRepository.language.getEndTimeBeforeStartMessage()
            assertTrue(AppLauncher.awaitUntil(2) { ShadowToast.getTextOfLatestToast() == refused })
            // The result of this wait is ignored; it only gives any "r" command up to 2 to arrive,
            // so the next assertion cannot pass just by checking too early.
            AppLauncher.awaitUntil(2) { "r" in standIn.receivedCommands() }
            assertFalse("r" in standIn.receivedCommands())
            assertTrue(kept(standIn).isEmpty())
            // The screen still shows the picked times.
            assertEquals(before, listOf(R.id.startText, R.id.endText).map { shown(back, it) })
        } finally { standIn.stop() }
    }
}
