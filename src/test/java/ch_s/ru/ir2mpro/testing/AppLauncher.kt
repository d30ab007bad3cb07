/*
 * Helpers that start MainActivity under Robolectric and work it the way a user does, and that pair
 * and connect a MeasuringDeviceStandIn over shadowed Bluetooth. All of them run on the paused main
 * looper. idle advances its clock, and awaitUntil alternates real sleeps, which let the app's
 * background threads work, with looper time. current picks the top fragment, which the other
 * helpers inspect. pairStandIn has to run before connectStandIn looks for the device's row, and
 * the menu and popup taps expect the search screen on top.
 */
package ch_s.ru.ir2mpro.testing

import android.Manifest
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import androidx.core.view.allViews
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import androidx.fragment.app.Fragment
import ch_s.ru.ir2mpro.MainActivity
import ch_s.ru.ir2mpro.fragments.SplashFragment
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Starts the program as a device does, on a phone's screen: App, MainActivity, the splash screen and its checks.
 * Frames come every 16 ms of the test clock (so the screens' endless spinners can't stall idling);
 * the host shows no window, so the splash animation's end is reported as the view would report it.
 */
object AppLauncher {
    /** A common phone's screen, instead of Robolectric's default 320x470 dp. */
    const val PHONE_SCREEN = "w411dp-h891dp"

    /**
     * After the first second the top fragment must still be SplashFragment, since leaveSplash
     * reports the animation end to its presenter directly.
     */
    fun start(leaveSplash: Boolean = true): MainActivity {
        // The qualifiers are set before the activity is built, so it inflates its resources for
        // that screen.
        RuntimeEnvironment.setQualifiers(PHONE_SCREEN)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1000)
        if (leaveSplash) {
            (current(activity) as SplashFragment).splashFragmentPresenter.onAnimationFinished(true)
            idle(500)
        }
        return activity
    }

    /** The measuring device (the stand-in's address and name) paired on the host's adapter, as the phone would list it. */
    fun pairStandIn(enabled: Boolean = true, mac: String = "00:11:22:33:44:55", name: String = "IR-2M 200123"): BluetoothDevice {
        val app = RuntimeEnvironment.getApplication()
        // Grants both Bluetooth permissions up front so the app's permission checks pass without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter.also { shadowOf(it).setEnabled(enabled) }
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).apply {
            setName(name); setBondState(BluetoothDevice.BOND_BONDED); setCreatedBond(true)
            // BluetoothClass has no public constructor, so ReflectionHelpers calls its hidden int
            // constructor with the given class value.
            setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass::class.java, ReflectionHelpers.ClassParameter.from(Int::class.java, 0x1F00)))
        }
        // The bonded set holds just this one device, so it is the only paired entry the app can
        // list.
        shadowOf(adapter).setBondedDevices(setOf(device))
        return device
    }

    /** Every text the views under [root] show. */
    fun texts(root: android.view.View): List<String> =
        root.allViews.filterIsInstance<android.widget.TextView>().map { it.text.toString() }.toList()

    /**
     * From the search screen, taps the paired stand-in's row ([pairStandIn]'s [mac] and [name]); on the device
     * screen that opens, waits for the app's own socket, puts the stand-in (holding [files]) at its far end and
     * waits until the device's registrar-mode answer shows.
     */
    fun connectStandIn(
        activity: MainActivity, files: Map<String, ByteArray> = emptyMap(),
        mac: String = "00:11:22:33:44:55", name: String = "IR-2M 200123"
    ): Pair<ch_s.ru.ir2mpro.fragments.DeviceFragment, app.bluetooth.stub.MeasuringDeviceStandIn> {
        // Looked up again on each call, because the top fragment and its view can change while
        // waiting.
        fun list() = current(activity).view?.findViewById<androidx.recyclerview.widget.RecyclerView>(ch_s.ru.ir2mpro.R.id.recyclerView)
        // Waits up to 5 s for the name to appear in the list; on failure the message shows the
        // fragment, the list texts and every text on screen.
        check(awaitUntil(5) { list()?.let { name in texts(it) } == true }) { "search list: ${current(activity)} ${list()?.let { texts(it) }} ${texts(activity.window.decorView)}" }
        val list = list()!!
        // Only the row container showing both the name and the address is tapped, so another row
        // with the same name is not picked.
        list.allViews.first { it.id == ch_s.ru.ir2mpro.R.id.container && name in texts(it) && mac in texts(it) }.performClick()
        check(awaitUntil(5) { current(activity) is ch_s.ru.ir2mpro.fragments.DeviceFragment })
        idle(500) // the app drops a tap within 250 ms of the one before
        val deviceScreen = current(activity) as ch_s.ru.ir2mpro.fragments.DeviceFragment
        val controller = deviceScreen.bluetoothIR2M
        // The controller's socket stays null until the app opens it; the stream wiring below needs
        // the connected socket.
        check(awaitUntil(10) { controller.socket?.isConnected == true })
        // The app's writes go to outputStreamSink and its reads come from inputStreamFeeder, so
        // these become the device's fromApp and toApp streams.
        val standIn = shadowOf(controller.socket!!).let {
            app.bluetooth.stub.MeasuringDeviceStandIn(it.outputStreamSink, it.inputStreamFeeder, files)
        }.also { it.start() }
        val registrar = deviceScreen.getSettings().deviceTypeNames()[0]
        // The first device type name showing as the mode title means the app has polled the device
        // and shown the mode it reported.
        check(awaitUntil(10) { deviceScreen.getBinding().modeTitle.text.toString() == registrar })
        return deviceScreen to standIn
    }

    /**
     * Runs the main looper's tasks due within millis, moving its clock forward by that much.
     */
    fun idle(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    /** Draws what the activity shows into target/<name> (a PNG), for a reader to look at. */
    fun screenshot(activity: MainActivity, name: String) {
        val root = activity.window.decorView
        // createBitmap throws on a zero width or height, so the window must already be laid out.
        val bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        // The target folder must already exist under the working directory, or opening the file
        // throws.
        java.io.File("target", name).outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Lets the app's background threads and the main looper run until [done] or [seconds] have passed. */
    fun awaitUntil(seconds: Int, done: () -> Boolean): Boolean {
        // The deadline uses the real clock: each round sleeps 20 ms and then advances the looper
        // by 50 ms, so 5 seconds allow at most about 250 rounds.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(20).also { idle(50) }
        // Checked once more, so a condition met in the last round still counts; callers wrap the
        // result in check.
        return done()
    }

    /** Opens the search screen's menu and taps the entry [label], as the user does. */
    fun openFromSearchMenu(activity: MainActivity, label: String) {
        // The view with id image_right opens the menu; requireView throws if the top fragment has
        // no view.
        AppLauncher.current(activity).requireView().findViewById<android.view.View>(ch_s.ru.ir2mpro.R.id.image_right)!!.performClick()
        tapPopupEntry(label)
    }

    /** Taps the entry [label] of the popup just shown. */
    fun tapPopupEntry(label: String) {
        // The 300 ms let the popup show, so latestPopupWindow is the one just opened.
        idle(300)
        val popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow!!
        val entry = popup.contentView.allViews.first { it is android.widget.TextView && it.text.toString() == label }
        // Walks up from the label's TextView to the nearest view that has a click listener, as the
        // listener may sit on the row; if none has one, first throws.
        generateSequence(entry) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        idle(500)
    }

    /**
     * The fragment added last is taken as the one on screen.
     */
    fun current(activity: MainActivity): Fragment = activity.supportFragmentManager.fragments.last()

    /**
     * FileProvider keeps the folders it shares in a static cache, and each test has folders of its own: a test
     * that shares files clears it first.
     */
    fun forgetSharedFolders() =
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}
