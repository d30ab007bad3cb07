package ch_s.ru.ir2mpro.fragments

import android.Manifest
import android.bluetooth.*
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.BluetoothController
import app.bluetooth.stub.MeasuringDeviceStandIn
import app.model.BondedDevice
import ch_s.ru.ir2mpro.MainActivity
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.testing.AppLauncher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The device search: from the search screen to the paired device, its connection and what it answered. */
@RunWith(RobolectricTestRunner::class)
class SearchAndDeviceJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "00:11:22:33:44:55"
    private val name = "IR-2M 200123"

    /**
     * enabled decides whether the adapter is on when the app starts; the bonded device is returned
     * so tests can check its bond state.
     */
    private fun pairDevice(enabled: Boolean): BluetoothDevice = AppLauncher.pairStandIn(enabled, mac, name)
    private fun texts(root: View) = AppLauncher.texts(root)
    /** The search screen: the root after the splash. */
    private fun openSearch(activity: MainActivity): SearchFragment = AppLauncher.current(activity) as SearchFragment
    private fun list(search: SearchFragment) = search.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    /** The paired device's row: listed under the paired-devices header, with its address. */
    private fun deviceRow(search: SearchFragment): View {
        // The row is waited for, because the list is filled after the screen appears.
        assertTrue(AppLauncher.awaitUntil(5) { name in texts(list(search)) })
        assertTrue(search.sharedPreferencesRepository.language.previousDevices() in texts(list(search)))
        // The row container must show both the name and the address, so a row for another device
        // with the same name is not picked.
        return list(search).allViews.first { it.id == R.id.container && name in texts(it) && mac in texts(it) }
    }

    @Test
    fun pickingThePairedDeviceConnectsAndTheDeviceScreenShowsItsAnswers() {
        pairDevice(enabled = true)
        val activity = AppLauncher.start()
        // The 500 ms idle lets navigation to the device screen finish before it is read.
        deviceRow(openSearch(activity)).performClick().also { AppLauncher.idle(500) }
        val deviceScreen = AppLauncher.current(activity) as DeviceFragment
        val controller: BluetoothController = deviceScreen.bluetoothIR2M
        // The controller's last device must have this address and be listed as a bonded device.
        assertEquals(mac to BondedDevice, controller.lastDevice!!.let { it.mac to it.itemType })
        // The app opened the socket itself; the stand-in answers at its far end.
        assertTrue(AppLauncher.awaitUntil(10) { controller.socket?.isConnected == true })
        val standIn = shadowOf(controller.socket!!).let { MeasuringDeviceStandIn(it.outputStreamSink, it.inputStreamFeeder) }.also { it.start() }
        try {
            // The device reports registrar mode: the screen's title is that mode's name.
            val registrar = deviceScreen.getSettings().deviceTypeNames()[0]
            assertTrue(AppLauncher.awaitUntil(10) { deviceScreen.getBinding().modeTitle.text.toString() == registrar })
            assertEquals(BluetoothController.RegistrarMode, controller.mode)
            // The keep-alive polls ask for the value; the device model holds the device's reading.
            assertTrue(AppLauncher.awaitUntil(20) { deviceScreen.deviceIR.getDoubleValue() > 0.0 })
            assertTrue(standIn.receivedCommands().containsAll(listOf("b", "D")))
        } finally { standIn.stop() }
    }

    @Test
    fun withBluetoothOffTheListAsksToEnableItAndASearchRequestsTheAdapter() {
        pairDevice(enabled = false)
        val activity = AppLauncher.start()
        val search = openSearch(activity)
        // The title is drawn at the theme's title size.
        val title = search.requireView().findViewById<TextView>(R.id.titleText)!!
        // textSize is in pixels, so dividing by scaledDensity gives sp to compare with the theme's
        // size, within 0.01.
        assertEquals(search.sharedPreferencesRepository.theme.getTitleSize(), title.textSize / app.resources.displayMetrics.scaledDensity, 0.01f)
        // The list holds the hint to turn Bluetooth on instead of the paired device.
        assertTrue(AppLauncher.awaitUntil(5) { search.sharedPreferencesRepository.language.getEnableBluetoothDetailedHint() in texts(list(search)) })
        // The address is absent, so the bonded device is not listed while the adapter is off.
        assertTrue(mac !in texts(list(search)))
        // The search button: with the adapter off, the app asks the system to turn it on.
        search.requireView().findViewById<View>(R.id.image_status)!!.performClick().also { AppLauncher.idle(500) }
        // generateSequence keeps taking started-for-result intents until the queue returns null,
        // so the check sees every one of them, not only the first.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }.toList()
        assertTrue(started.any { it.action == BluetoothAdapter.ACTION_REQUEST_ENABLE })
    }

    @Test
    fun theRowMenuRenamesOrDeletesOneDeviceAndTheScreenMenuDeletesAll() {
        val first = pairDevice(enabled = true)
        // A second paired device beside the stand-in.
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        // The second device copies the first's Bluetooth class, so both devices carry the same
        // class.
        val second = adapter.getRemoteDevice("00:11:22:33:44:66").also {
            shadowOf(it).apply { setName("IR-2M 200124"); setBondState(BluetoothDevice.BOND_BONDED); setCreatedBond(true); setBluetoothClass(first.bluetoothClass) }
        }
        // Both devices are set as bonded before start, so the first list already holds two rows.
        shadowOf(adapter).setBondedDevices(setOf(first, second))
        val search = openSearch(AppLauncher.start())
        val strings = search.sharedPreferencesRepository.language
        // Scrolling to the last item makes the lower rows bound as views, since only bound
        // children are searched.
        fun row(shown: String) = list(search).also { it.scrollToPosition(it.adapter!!.itemCount - 1); AppLauncher.idle(100) }
            .allViews.first { it.id == R.id.container && shown in texts(it) }
        // Types into the dialog's field when text is given, taps OK and returns the same dialog,
        // so callers can test whether it is still showing.
        fun dialogOk(typed: String? = null) = ShadowDialog.getLatestDialog().also { dialog ->
            typed?.let { dialog.findViewById<EditText>(R.id.editText)!!.setText(it) }
            dialog.findViewById<View>(R.id.ok_Button)!!.performClick()
            AppLauncher.idle(500)
        }
        deviceRow(search).findViewById<View>(R.id.icon)!!.performClick()
        AppLauncher.tapPopupEntry(strings.renameLabel())
        // An empty name is refused: the dialog stays and the name too.
        assertTrue(dialogOk("  ").isShowing)
        assertTrue(name in texts(list(search)))
        assertFalse(dialogOk("Boiler room").isShowing)
        assertEquals(strings.bluetoothDeviceRenamed(), ShadowToast.getTextOfLatestToast())
        // A pull on the list starts a new scan; the paired devices listed afresh keep the stored name.
        adapter.cancelDiscovery()
        // The gesture below presses at y 20, moves in ten steps of 60 to 620 and lifts there: a
        // 600-pixel drag down the refresh layout.
        val pull = search.requireView().findViewById<View>(R.id.swipeRefresh)!!
        (listOf(MotionEvent.ACTION_DOWN to 20f) + (1..10).map { MotionEvent.ACTION_MOVE to 20f + 60 * it } + listOf(MotionEvent.ACTION_UP to 620f))
            .forEach { (action, y) -> pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0)) }
        // The host draws no frames: the end of the spinner's move is reported as its view would.
        ReflectionHelpers.callInstanceMethod<Unit>(ReflectionHelpers.getField(pull, "mCircleView"), "onAnimationEnd")
        assertTrue(AppLauncher.awaitUntil(3) { adapter.isDiscovering })
        // After the rescan the renamed device shows "Boiler room" and its old name is gone.
        assertTrue(AppLauncher.awaitUntil(3) { "Boiler room" in texts(list(search)) && name !in texts(list(search)) })
        // Delete one: only that device is unpaired and its row goes.
        row("IR-2M 200124").findViewById<View>(R.id.icon)!!.performClick()
        AppLauncher.tapPopupEntry(strings.deleteTitle())
        dialogOk()
        // Only the second device's bond is removed; the first stays bonded.
        assertEquals(BluetoothDevice.BOND_NONE to BluetoothDevice.BOND_BONDED, second.bondState to first.bondState)
        assertTrue(AppLauncher.awaitUntil(3) { "IR-2M 200124" !in texts(list(search)) && "Boiler room" in texts(list(search)) })
        // Delete all, from the screen's menu, after its confirmation: the rows and their header are gone.
        AppLauncher.openFromSearchMenu(search.requireActivity() as MainActivity, strings.unpairLabel())
        // dialogOk returns the confirmation dialog after OK, and its message must be the
        // delete-all text.
        assertEquals(strings.confirmDeleteAllDevices(), texts(dialogOk().findViewById(R.id.messageText)!!).first())
        assertEquals(BluetoothDevice.BOND_NONE, first.bondState)
        val header = strings.previousDevices()
        // Neither the renamed row nor the paired-devices header remains.
        assertTrue(AppLauncher.awaitUntil(3) { texts(list(search)).none { it == "Boiler room" || it == header } })
        // The scan finds two devices while none is paired: one available-devices header stands above them.
        listOf("00:11:22:33:44:77", "00:11:22:33:44:88").forEach { found ->
            val device = adapter.getRemoteDevice(found).also { shadowOf(it).setName("IR-2M $found") }
            // Each ACTION_FOUND broadcast carries the device as EXTRA_DEVICE, as a scan would
            // report it.
            app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        }
        assertTrue(AppLauncher.awaitUntil(3) { "IR-2M 00:11:22:33:44:88" in texts(list(search)) })
        // The two found devices share one available-devices header.
        assertEquals(1, texts(list(search)).count { it == strings.availableDevices() })
    }
}
