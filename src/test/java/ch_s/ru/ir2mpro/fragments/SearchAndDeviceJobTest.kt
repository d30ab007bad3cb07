package ch_s.ru.ir2mpro.fragments

import android.Manifest
import android.bluetooth.*
import android.view.View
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The device search: from the search screen to the paired device, its connection and what it answered. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchAndDeviceJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "00:11:22:33:44:55"
    private val name = "IR-2M 200123"

    private fun pairDevice(enabled: Boolean): BluetoothDevice = AppLauncher.pairStandIn(enabled, mac, name)
    private fun texts(root: View) = AppLauncher.texts(root)
    /** The search screen: the root after the splash. */
    private fun openSearch(activity: MainActivity): SearchFragment = AppLauncher.current(activity) as SearchFragment
    private fun list(search: SearchFragment) = search.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    /** The paired device's row: listed under the paired-devices header, with its address. */
    private fun deviceRow(search: SearchFragment): View {
        assertTrue(AppLauncher.awaitUntil(5) { name in texts(list(search)) })
        assertTrue(search.sharedPreferencesRepository.language.previousDevices() in texts(list(search)))
        return list(search).allViews.first { it.id == R.id.container && name in texts(it) && mac in texts(it) }
    }

    @Test
    fun pickingThePairedDeviceConnectsAndTheDeviceScreenShowsItsAnswers() {
        pairDevice(enabled = true)
        val activity = AppLauncher.start()
        deviceRow(openSearch(activity)).performClick().also { AppLauncher.idle(500) }
        val deviceScreen = AppLauncher.current(activity) as DeviceFragment
        val controller: BluetoothController = deviceScreen.bluetoothIR2M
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
            AppLauncher.screenshot(activity, "device-screen.png")
        } finally { standIn.stop() }
    }

    @Test
    fun withBluetoothOffTheListAsksToEnableItAndASearchRequestsTheAdapter() {
        pairDevice(enabled = false)
        val activity = AppLauncher.start()
        val search = openSearch(activity)
        // The list holds the hint to turn Bluetooth on instead of the paired device.
        assertTrue(AppLauncher.awaitUntil(5) { search.sharedPreferencesRepository.language.getEnableBluetoothDetailedHint() in texts(list(search)) })
        assertTrue(mac !in texts(list(search)))
        // The search button: with the adapter off, the app asks the system to turn it on.
        search.requireView().findViewById<View>(R.id.image_status)!!.performClick().also { AppLauncher.idle(500) }
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }.toList()
        assertTrue(started.any { it.action == BluetoothAdapter.ACTION_REQUEST_ENABLE })
    }

    @Test
    fun unpairingFromTheSearchMenuRemovesTheBondAndTheRow() {
        val device = pairDevice(enabled = true)
        val search = openSearch(AppLauncher.start())
        deviceRow(search)
        search.requireView().findViewById<View>(R.id.image_right)!!.performClick()
        AppLauncher.tapPopupEntry(search.sharedPreferencesRepository.language.unpairLabel())
        assertEquals(BluetoothDevice.BOND_NONE, device.bondState)
        // The row and, with no paired device left, its header are gone.
        val header = search.sharedPreferencesRepository.language.previousDevices()
        assertTrue(AppLauncher.awaitUntil(3) { texts(list(search)).none { it == name || it == header } })
    }
}
