package ch_s.ru.ir2mpro.fragments

import android.view.View
import android.widget.RadioButton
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The device screen with the stand-in connected: its values, Back, the channel ranges and presets, the memory clear. */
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

    private fun texts(view: View) = AppLauncher.texts(view)
    private val strings get() = screen.getSettings()

    /** Menu -> "Выберите действие" -> [label]; returns the screen that opens. */
    private fun action(label: String): View {
        screen.getBinding().menuButton.performClick()
        AppLauncher.tapPopupEntry(strings.getChooseActionTitle())
        AppLauncher.tapPopupEntry(label)
        return AppLauncher.current(activity).requireView()
    }

    private fun back() = activity.onBackPressedDispatcher.onBackPressed().also { AppLauncher.idle(500) }

    /** Channel settings: each row's visible range choices, the checked one marked with '*'. */
    private fun ranges(list: RecyclerView) = (0 until list.childCount).map { row ->
        list.getChildAt(row).allViews.filterIsInstance<RadioButton>().filter { it.visibility == View.VISIBLE }
            .map { it.text.toString() + if (it.isChecked) "*" else "" }.toList()
    }

    private fun pick(list: RecyclerView, row: Int, range: String) =
        list.getChildAt(row).allViews.filterIsInstance<RadioButton>().first { it.text.toString() == range }.performClick()

    /** Opens the channel settings and waits until the device's channel ranges are read (apply offered). */
    private fun channelSettings(): Pair<View, RecyclerView> {
        val view = action(strings.rangeSettingsTitle())
        assertTrue(AppLauncher.awaitUntil(10) { view.findViewById<View>(R.id.imageTwo)!!.visibility == View.VISIBLE })
        AppLauncher.idle(300) // the rows rebound with the device's ranges
        return view to view.findViewById(R.id.listMain)!!
    }

    /** The device screen's value rows, one text list per channel. */
    private fun valueRows() = screen.getBinding().recyclerView.let { rv -> (0 until rv.childCount).map { texts(rv.getChildAt(it)) } }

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

    @Test
    fun theDeviceScreenShowsTheValuesTheDeviceSends() {
        connect()
        // channel 1 reads about 0.015 V in its 10 V range: a signed number with its unit, and the range
        assertTrue(AppLauncher.awaitUntil(12) { valueRows().firstOrNull()?.let { Regex("[+-]\\d+\\.\\d+ В").matches(it[1]) } == true })
        assertEquals(listOf("Канал 1", "Диапазон 10 В"), valueRows()[0].let { listOf(it[0], it[2]) })
        // the power card: the charge and temperature the device reported
        val power = texts(screen.getBinding().controlsList).first { it.startsWith("Заряд") }
        assertTrue(power, Regex("Заряд: \\d+%\\nТемпература: \\d+\\.\\d°C").matches(power))
        AppLauncher.screenshot(activity, "device-screen.png")
        standIn.stop()
        // The device ends the link (its stream ends): the app takes it as a lost link and closes its socket.
        val socket = screen.bluetoothIR2M.socket!!
        shadowOf(socket).inputStreamFeeder.close()
        assertTrue(AppLauncher.awaitUntil(5) { !socket.isConnected })
    }

    @Test
    fun channelRangesAreAppliedSavedAsAPresetAndAppliedAgainFromTheMacros() {
        connect()
        var (view, list) = channelSettings()
        // the ranges each channel offers, the device's current one checked
        assertEquals(listOf(listOf("1 В", "10 В*", "100 В", "Отключить измерения на канале"),
            listOf("1 В", "10 В*", "Отключить измерения на канале"),
            listOf("0.1 В", "1 В*", "Отключить измерения на канале")), ranges(list))
        pick(list, 0, "1 В")
        pick(list, 1, "Отключить измерения на канале")
        assertEquals(listOf("1 В*", "Отключить измерения на канале*"), ranges(list).take(2).map { r -> r.first { it.endsWith("*") } })
        AppLauncher.screenshot(activity, "channel-settings.png")
        // saved as a preset under a typed name
        view.findViewById<View>(R.id.imageThree)!!.performClick().also { AppLauncher.idle(500) }
        ShadowDialog.getLatestDialog().apply {
            findViewById<TextView>(R.id.editText)!!.text = "Preset A"
            findViewById<View>(R.id.ok_Button)!!.performClick()
        }
        AppLauncher.idle(500)
        // applied: the screen closes and the device measures in the new ranges
        view.findViewById<View>(R.id.imageTwo)!!.performClick().also { AppLauncher.idle(500) }
        assertTrue(AppLauncher.current(activity) is DeviceFragment)
        assertTrue(AppLauncher.awaitUntil(12) { valueRows().map { it[2] }.take(2) == listOf("Диапазон 1 В", "Отключен") })

        // another range applied, then the preset picked from the device screen's macros (the version card)
        channelSettings().let { (v, l) -> view = v; list = l }
        assertEquals(listOf("1 В*", "10 В", "100 В", "Отключить измерения на канале"), ranges(list)[0])
        pick(list, 0, "100 В")
        view.findViewById<View>(R.id.imageTwo)!!.performClick().also { AppLauncher.idle(500) }
        assertTrue(AppLauncher.awaitUntil(12) { valueRows()[0][2] == "Диапазон 100 В" })
        val cards = screen.getBinding().controlsList
        cards.scrollToPosition(1).also { AppLauncher.idle(300) }
        cards.allViews.first { it.tag == 1 }.performClick().also { AppLauncher.idle(500) }
        val macros = (AppLauncher.current(activity) as HistoryMacrosFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        assertTrue(AppLauncher.awaitUntil(5) { "Preset A" in texts(macros) })
        macros.allViews.first { it.hasOnClickListeners() && "Preset A" in texts(it) }.performClick().also { AppLauncher.idle(500) }
        assertTrue(AppLauncher.current(activity) is DeviceFragment)
        assertTrue(AppLauncher.awaitUntil(12) { valueRows().map { it[2] }.take(2) == listOf("Диапазон 1 В", "Отключен") })
        standIn.stop()
    }

    /** Menu -> records: the number of records the device lists. */
    private fun listedRecords(): RecyclerView {
        screen.getBinding().menuButton.performClick()
        AppLauncher.tapPopupEntry(strings.recordHistoryTitle())
        val list = (AppLauncher.current(activity) as DeviceFileFragment).requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val asked = standIn.receivedCommands().count { it == "R" }
        assertTrue(AppLauncher.awaitUntil(10) { standIn.receivedCommands().count { it == "R" } > asked })
        AppLauncher.awaitUntil(2) { false }
        return list
    }

    @Test
    fun clearingTheMemoryErasesTheDeviceRecords() {
        connect(mapOf("REC001.IR2" to ByteArray(600) { it.toByte() }))
        assertEquals(1, listedRecords().adapter!!.itemCount)
        back()
        val memory = action(strings.clearMemoryLabel())
        AppLauncher.screenshot(activity, "memory-screen.png")
        memory.findViewById<View>(R.id.clearButton)!!.performClick().also { AppLauncher.idle(500) }
        back()
        assertEquals(0, listedRecords().adapter!!.itemCount)
        standIn.stop()
    }
}
