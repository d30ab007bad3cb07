/*
 * Drives the IPP-mode jobs of DeviceFragment and related screens against a MeasuringDeviceStandIn:
 * record settings with an object name, the IPP chart and its approximation, the time points
 * screen, the record-by-button duration, and the manual measure objects. Every test starts the app
 * through connect and reaches screens through action and screen. Outcomes are checked in the UI or
 * in the standIn's private fields, read with ReflectionHelpers. Taps are followed by idle calls so
 * fragment transactions and dialogs settle, and the After hook stops the standIn that connect set.
 */
package ch_s.ru.ir2mpro.fragments

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.stub.MeasuringDeviceStandIn
import ch_s.ru.ir2mpro.MainActivity
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.testing.AppLauncher
import com.torvefen.valuepicker.ValuePickerView
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * The device screen's IPP jobs (record settings, chart, time points), the record-by-button
 * duration and the manual measure, each from the program's start with the device stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class IppAndMoreJobTest {
    private lateinit var activity: MainActivity
    private lateinit var deviceScreen: DeviceFragment
    private lateinit var standIn: MeasuringDeviceStandIn
    private val strings get() = deviceScreen.getSettings()

    /** Start, the paired stand-in connected; [ipp]: its own mode control puts it into IPP mode. */
    private fun connect(ipp: Boolean) {
        AppLauncher.pairStandIn()
        activity = AppLauncher.start()
        AppLauncher.connectStandIn(activity).let { deviceScreen = it.first; standIn = it.second }
        if (ipp) {
            // Only the standIn's own mode is switched, so the app learns of IPP from the device.
            // The wait checks that the mode title shows the second device type name, allowing up
            // to 15 seconds.
            standIn.mode = MeasuringDeviceStandIn.MODE_IPP
            assertTrue(AppLauncher.awaitUntil(15) { deviceScreen.getBinding().modeTitle.text.toString() == strings.deviceTypeNames()[1] })
        }
    }

    @After
    fun stopStandIn() = standIn.stop()

    /**
     * The reified T lets the wait test the current fragment's type; the extra idle lets its view
     * settle before the cast.
     */
    private inline fun <reified T> screen(): T {
        assertTrue(AppLauncher.awaitUntil(5) { AppLauncher.current(activity) is T })
        AppLauncher.idle(500)
        return AppLauncher.current(activity) as T
    }

    /** The device screen's menu, then its actions popup, then the entry [label]. */
    private fun action(label: String) {
        assertTrue(AppLauncher.awaitUntil(10) { deviceScreen.isDeviceReady() }) // the actions wait for the device's answer
        deviceScreen.getBinding().menuButton.performClick()
        AppLauncher.tapPopupEntry(strings.getChooseActionTitle())
        // The last entries: the list scrolled down.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        // The popup list binds only the rows on screen. When the label is not among them, the list
        // is scrolled to its last entry before the tap.
        popup.findViewById<RecyclerView>(R.id.recyclerView)!!.let { if (label !in AppLauncher.texts(it)) it.scrollToPosition(it.adapter!!.itemCount - 1) }
        AppLauncher.tapPopupEntry(label)
    }

    /** Taps the clickable view that holds [target]. */
    /** The IPP list's row [tag], once the device's answers have laid it out. */
    private fun row(list: View, tag: Int): View {
        // Rows are matched by R.id.container and an Int tag. The lambda is rerun on every poll, so
        // it sees rows laid out during the wait.
        val find = { list.allViews.firstOrNull { it.id == R.id.container && it.tag == tag } }
        assertTrue(AppLauncher.awaitUntil(5) { find() != null })
        return find()!!
    }

    /**
     * Walks up from target through its View parents to the first one with a click listener, and
     * throws NoSuchElementException if none has one.
     */
    private fun tap(target: View) = generateSequence(target) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick().also { AppLauncher.idle(500) }

    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** Taps entry [index] of the list dialog just shown. */
    private fun pickInDialog(index: Int) {
        AppLauncher.idle(300)
        val list = dialog().listView
        // getChildAt indexes only the children laid out, so index must be a row visible in the
        // dialog.
        list.performItemClick(list.getChildAt(index), index, list.getItemIdAtPosition(index))
        AppLauncher.idle(500)
    }

    /** Types [text] into the input dialog just shown and confirms it. */
    private fun typeInDialog(text: String) {
        AppLauncher.idle(300)
        // Writes into the first EditText found under the dialog's content view.
        dialog().findViewById<View>(android.R.id.content)!!.allViews.filterIsInstance<EditText>().first().setText(text)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(500)
    }

    @Test
    fun ippRecordSettingsReachTheDeviceAndTheRecordStarts() {
        connect(ipp = true)
        // Settings: in IPP mode the record mode is chosen first.
        action(strings.getSettingsTitle())
        assertEquals(strings.selectModePrompt(), dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Entry 0 of the mode dialog leads to RecordSettingsIPPFragment; the manual measure test
        // uses entry 2 instead.
        pickInDialog(0)
        val settings = screen<RecordSettingsIPPFragment>()
        val list = settings.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // The object's name row, scrolled to.
        assertTrue(AppLauncher.awaitUntil(3) { list.scrollToPosition(4); list.allViews.any { it.tag == "3" } })
        tap(list.allViews.first { it.tag == "3" })
        val names = screen<RecordSettingsObjectChannelsFragment>()
        names.requireView().findViewById<View>(R.id.optionFour)!!.findViewById<EditText>(R.id.editText)!!.setText("Pipe 12")
        names.requireView().findViewById<View>(R.id.image_third)!!.performClick()
        val back = screen<RecordSettingsIPPFragment>()
        // The typed name shows on its row.
        assertTrue(AppLauncher.awaitUntil(3) { "Pipe 12" in AppLauncher.texts(back.requireView()) })
        back.requireView().findViewById<View>(R.id.image_second)!!.performClick()
        // The device keeps the options; the device screen's listener starts the record.
        assertTrue(AppLauncher.awaitUntil(5) { "Pipe 12" in ReflectionHelpers.getField<List<String>>(standIn, "recordOptions") })
        assertTrue(AppLauncher.awaitUntil(5) { AppLauncher.current(activity) is DeviceFragment })
        // A non-null recordStartMillis on the measurer shows the record has begun.
        assertNotNull(ReflectionHelpers.getField<Long?>(deviceScreen.deviceIR.getMeasurer(), "recordStartMillis"))
    }

    @Test
    fun aValueRowOpensTheIppChartWithTheDevicesPoints() {
        connect(ipp = true)
        val rows = deviceScreen.getBinding().recordsList
        // The sort arrow row (3) shows the whole list: the chart card and the value rows.
        tap(row(rows, 3))
        rows.scrollToPosition(5).also { AppLauncher.idle(300) }
        tap(row(rows, 5))
        val chart = screen<DeviceIPPChartFragment>()
        // Approximation: the device sends its points and the chart shows them.
        chart.requireView().findViewById<View>(R.id.approximationButton)!!.performClick()
        // "a" is the command recorded for the approximation request.
        assertTrue(AppLauncher.awaitUntil(5) { "a" in standIn.receivedCommands() })
        val chartView = chart.requireView().findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.chart)!!
        // The first data set must hold 10 entries; a chart with no data counts as 0.
        assertTrue(AppLauncher.awaitUntil(5) { (chartView.data?.getDataSetByIndex(0)?.entryCount ?: 0) == 10 })
        // Back on the device screen, a value row opens the chart with the same points.
        chart.requireView().findViewById<View>(R.id.backButton)!!.performClick()
        deviceScreen = screen()
        val rows2 = deviceScreen.getBinding().recordsList
        rows2.scrollToPosition(6).also { AppLauncher.idle(300) }
        tap(row(rows2, 6))
        val again = screen<DeviceIPPChartFragment>().requireView().findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.chart)!!
        // The chart opened from a value row must show the y values of getChartPoints in order, for
        // indexes 0 to 9.
        assertEquals(deviceScreen.deviceIR.getChartPoints().map { it.y }, (0 until 10).map { again.data.getDataSetByIndex(0).getEntryForIndex(it).y })
    }

    @Test
    fun theDotsScreenShowsTheDevicesTimePointsAndSavesAChange() {
        connect(ipp = true)
        // Opened, the device's points [shown], point [index] set to [value] and saved; the screen's view.
        fun openEditSave(shown: List<String>, index: Int, value: String): View {
            action(strings.getIpTimePointsTitle())
            val dots = screen<DeviceIPPDotsFragment>().requireView()
            val fields = { dots.findViewById<android.view.ViewGroup>(R.id.dotsContainer)!!.allViews.filterIsInstance<EditText>().toList() }
            // The fields are reread on every poll, because the screen fills them when the device
            // answers; their texts must equal shown exactly.
            assertTrue(AppLauncher.awaitUntil(5) { fields().map { it.text.toString() } == shown })
            fields()[index].setText(value)
            dots.findViewById<View>(R.id.saveButton)!!.performClick()
            // textList is the standIn's private copy of the points; the save counts as received
            // once index holds the new value.
            assertTrue(AppLauncher.awaitUntil(5) { ReflectionHelpers.getField<List<String>>(standIn, "textList").getOrNull(index) == value })
            return dots
        }
        // Round one changes 100 to 150 and leaves. Round two must then start from 150, so the
        // saved point came back from the device.
        openEditSave(listOf("100", "200", "500", "1000", "2000", "5000"), 0, "150").findViewById<View>(R.id.backButton)!!.performClick()
        // Left and opened again, the screen shows the saved points, and a second save reaches the device.
        deviceScreen = screen()
        openEditSave(listOf("150", "200", "500", "1000", "2000", "5000"), 1, "250")
    }

    @Test
    fun theDurationScreenSendsTheFlagAndTheDuration() {
        connect(ipp = false)
        action(strings.buttonRecordLengthLabel())
        val duration = screen<DeviceDurationButtonRecFragment>()
        val view = duration.requireView()
        assertEquals(strings.buttonRecordLengthLabel(), view.findViewById<TextView>(R.id.subtitle_text)!!.text.toString())
        val switch = view.findViewById<TextView>(R.id.switch_toggle)!!
        assertTrue(AppLauncher.awaitUntil(5) { switch.isShown })
        assertEquals(strings.getButtonRecordDurationHint(), switch.text.toString())
        switch.performClick().also { AppLauncher.idle(300) }
        // The wheels, turned by taps on the next value: 1 hour, 2 minutes, 5 seconds.
        listOf(R.id.picker_first to 1, R.id.picker_second to 2, R.id.picker_third to 5).forEach { (id, value) ->
            val wheel = view.findViewById<ValuePickerView>(id)!!
            // Each tap selects the next number up, so the loop ends only if the target can be
            // reached by counting up from the current value.
            while (wheel.selectedItem.title != value.toString()) {
                val next = (wheel.selectedItem.title.toInt() + 1).toString()
                wheel.allViews.filterIsInstance<TextView>().first { it.text.toString() == next }.performClick()
                AppLauncher.idle(1000)
            }
        }
        view.findViewById<View>(R.id.image_7)!!.performClick()
        // 1 h 2 min 5 s = 3600 + 120 + 5 = 3725 seconds.
        assertTrue(AppLauncher.awaitUntil(5) { ReflectionHelpers.getField<Long>(standIn, "durationSeconds") == 3725L })
        // durationOn set shows that the switch state was sent along with the duration.
        assertTrue(ReflectionHelpers.getField<Boolean>(standIn, "durationOn"))
    }

    @Test
    fun manualMeasureObjectsAreAddedRenamedMovedDeletedAndKeepTheirOrder() {
        connect(ipp = true)
        action(strings.getSettingsTitle())
        pickInDialog(2)
        var manual = screen<ManualMeasureFragment>()
        val list = { manual.requireView().findViewById<RecyclerView>(R.id.recyclerView)!! }
        val names = { list().allViews.filter { it.id == R.id.name_view }.map { (it as TextView).text.toString() }.toList() }
        val row = { name: String -> list().allViews.first { it.id == R.id.base_list_item && name in AppLauncher.texts(it) } }
        // Each name goes through the add button and the input dialog, and the loop waits until it
        // appears before adding the next.
        listOf("A", "B", "C").forEach {
            manual.requireView().findViewById<View>(R.id.imageAdd)!!.performClick()
            typeInDialog(it)
            assertTrue(AppLauncher.awaitUntil(5) { it in names() })
        }
        // Rename B.
        row("B").performLongClick().also { AppLauncher.idle(300) }
        // Entry 1 of the long-press dialog renames; entry 2, used below, deletes after a
        // confirmation.
        pickInDialog(1)
        typeInDialog("B2")
        assertTrue(AppLauncher.awaitUntil(5) { "B2" in names() })
        // Drag the last row to the top by its icon.
        val last = names().last()
        // dy moves the finger up by the row's offset from the list top plus half the row's height.
        // When the icon sits mid-row, the finger ends near the list's top edge.
        drag(list(), row(last).findViewById<View>(R.id.resource_icon)!!, -row(last).top - row(last).height / 2f)
        val moved = names()
        assertEquals(last, moved.first())
        // Delete A.
        row("A").performLongClick().also { AppLauncher.idle(300) }
        pickInDialog(2)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The level is read back after the delete: the moved order stands.
        assertTrue(AppLauncher.awaitUntil(5) { "A" !in names() })
        // moved - "A" drops the first "A" and keeps the remaining names in the dragged order.
        assertEquals(moved - "A", names())
        // Leave and come back: the order stands.
        manual.requireView().findViewById<View>(R.id.imageBack)!!.performClick()
        deviceScreen = screen()
        action(strings.getSettingsTitle())
        pickInDialog(2)
        manual = screen()
        // The reopened screen must show the same order, so the order is kept after the fragment is
        // left.
        assertTrue(AppLauncher.awaitUntil(5) { names() == moved - "A" })
    }

    /** A finger on [handle] moved by [dy] pixels and lifted, as the list's drag reads it. */
    private fun drag(list: RecyclerView, handle: View, dy: Float) {
        // The handle's centre in the list's coordinates is the difference of both window positions
        // plus half the handle's size.
        val at = IntArray(2).also { handle.getLocationInWindow(it) }
        val origin = IntArray(2).also { list.getLocationInWindow(it) }
        val x = (at[0] - origin[0] + handle.width / 2).toFloat()
        val y = (at[1] - origin[1] + handle.height / 2).toFloat()
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, yy: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, yy, 0)
            // The handle first gets its own DOWN at its centre in local coordinates, so a touch
            // listener on it sees the press before the list gets the event.
            if (action == MotionEvent.ACTION_DOWN) handle.dispatchTouchEvent(MotionEvent.obtain(event).apply { setLocation(handle.width / 2f, handle.height / 2f) })
            list.dispatchTouchEvent(event)
            AppLauncher.idle(100)
        }
        send(MotionEvent.ACTION_DOWN, y)
        // Twenty moves: steps 1 to 10 each add dy/10, and steps 11 to 20 stay at the full offset.
        // With dy = -200 the finger rises 20 px per step until it reaches -200.
        for (i in 1..20) send(MotionEvent.ACTION_MOVE, y + dy * minOf(i, 10) / 10)
        send(MotionEvent.ACTION_UP, y + dy)
        // The long idle lets the drop and the adapter updates finish before names are read.
        AppLauncher.idle(1000)
    }
}
