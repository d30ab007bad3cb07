/*
 * Wraps the Android Bluetooth adapter in one controller that turns system broadcasts about
 * discovery, adapter power, connections and found devices into cold flows, and keeps a shared
 * in-memory list of FileItem entries whose transfer states are changed in place. Each observe or
 * discover flow registers its own receiver when collected and unregisters it when the collector
 * goes away. The suspend updaters change item states under one mutex and may flip the shared mode
 * to FileMode, which sends a transmit-denied message on the current socket, if one is set.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcelable
import com.google.android.gms.common.GoogleApiAvailability
import app.model.AclConnected
import app.model.AclDisconnectRequested
import app.model.AclDisconnected
import app.model.BluetoothDeviceItemType
import app.model.BluetoothOff
import app.model.BluetoothOn
import app.model.BluetoothTurningOff
import app.model.BluetoothTurningOn
import app.model.Connected
import app.model.Connecting
import app.model.Disconnected
import app.model.Disconnecting
import app.model.DeviceItem
import app.model.FileItem
import app.model.FileState
import app.model.FileStateDownloaded
import app.model.FileStateDownloading
import app.model.FileStateError
import app.model.FileStateMessage
import app.model.FileStateNotDownloaded
import app.model.FileStateWaiting
import app.model.ScanResult
import app.model.UnknownResult
import app.model.UnknownState
import app.recording.view.HiddenStatus
import app.recording.view.IdleStatus
import app.recording.view.LoadingStatus
import app.recording.view.ViewStatus
import app.resources.ResourceStrings
import app.util.logObject
import app.util.sendTransmitDenied
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BluetoothController(
    applicationContext: Context
) {
    private val context = applicationContext
    /**
     * Stays null when the BluetoothManager reports no adapter, so every adapter call below goes
     * through a safe call and falls back to false, null or an unknown result.
     */
    private val adapter: BluetoothAdapter? =
        (applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    // 0 = feature is supported, any other value means it is not
    val featureFlags get() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

    /**
     * Volatile because mode is read and written from coroutines and broadcast callbacks on
     * different threads; the check-then-set in the updaters runs under the mutex.
     */
    @Volatile
    var mode: BluetoothMode = UnknownMode

    fun hasAdapter(): Boolean = adapter != null

    val isEnabled: Boolean get() = adapter?.isEnabled ?: false

    fun isSupported(): Boolean = featureFlags == 0

    @Volatile
    var socket: BluetoothSocket? = null

    // Called by name from Kotlin callers; distinct JVM names avoid clashing with the accessors.
    @JvmName("currentSocket")
    fun getSocket(): BluetoothSocket? = socket

    @JvmName("currentMode")
    fun getMode(): BluetoothMode = mode

    @JvmName("changeMode")
    fun setMode(newMode: BluetoothMode) {
        mode = newMode
    }
    var lastDevice: DeviceItem? = null
    private var fileState: BlFileState = BlFileStateNothing

    /**
     * One list per controller, created on first access and shared by every accessor below; the
     * mutex is taken only by the four suspend methods, not by addDevice, clearDevices,
     * sortedDevices or pickBestDevice.
     */
    private val deviceCache by lazy { createDeviceList() }

    sealed class BlFileState

    sealed class BluetoothMode

    /**
     * Initial mode
     */
    data object UnknownMode : BluetoothMode()

    data object RegistrarMode : BluetoothMode()

    /**
    * Files transfer is in progress
    */
    data object FileMode : BluetoothMode()

    /**
     * IPP is in progress
     */
    data object IppMode : BluetoothMode()

    data object BlFileStateNothing : BlFileState()

    private fun createDeviceList() = mutableListOf<FileItem>()

    private fun getDevices(): MutableList<FileItem> = deviceCache

    fun addDevice(item: FileItem) {
        getDevices().add(item)
    }

    /**
     * Cold flow of named devices found during discovery; it only listens, and startDiscovery must
     * be called separately for results to arrive. DISCOVERY_STARTED is in the filter but the
     * receiver does nothing with it.
     */
    fun discoverDevices() =
        callbackFlow<DeviceItem> {
            val filter = IntentFilter().apply {
                addAction(BluetoothDevice.ACTION_FOUND)
                addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
                addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            }
            val receiver = DeviceFoundReceiver(this)

            // Registration happens on Dispatchers.IO because of flowOn, while onReceive runs on
            // whatever thread the system delivers broadcasts on.
            context.registerReceiver(receiver, filter)

            // Suspends until the collector cancels or the channel closes; without this unregister
            // each collection would leave a live receiver holding the scope.
            awaitClose {
                context.unregisterReceiver(receiver)
            }
        }
            .flowOn(Dispatchers.IO)

        /**
         * Returns false both when there is no adapter and when the call throws, for example for a
         * missing permission, so callers cannot tell these cases apart.
         */
        fun startDiscovery() = try {
            adapter?.startDiscovery() ?: false
        } catch (e: Exception) {
            false
        }

    /**
     * Result is Any-typed in effect: null when there is no adapter, the adapter's Boolean
     * otherwise, and false when the call throws.
     */
    fun cancelDiscovery() = try {
        adapter?.cancelDiscovery()
    } catch (e: Exception) {
        false
    }

    /**
     * Maps discovery start to LoadingStatus and finish to HiddenStatus, one value per broadcast.
     */
    fun observeDiscoveryState() =
        callbackFlow<ViewStatus> {
            val filter = IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
                addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            }
            val receiver = DiscoveryStateReceiver(this)

            context.registerReceiver(receiver, filter)

            awaitClose {
                this.logObject("bluetoothDiscoveryState() awaitClose")
                context.unregisterReceiver(receiver)
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Emits a ScanResult for adapter power changes, connection-state changes and ACL link events,
     * all on a single stream.
     */
    fun observeAdapterState() =
        callbackFlow<ScanResult> {
            val filter = IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
                addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
            }
            val receiver = ConnectionStateReceiver(this@BluetoothController, this)

            context.registerReceiver(receiver, filter)

            awaitClose {
                context.unregisterReceiver(receiver)
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Narrower than observeAdapterState: only power-state broadcasts, and nothing at all is
     * emitted when the adapter is null.
     */
    fun observeBluetoothState() =
        callbackFlow<ScanResult> {
            val filter = IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            }
            val receiver = AdapterStateReceiver(this@BluetoothController, this)

            context.registerReceiver(receiver, filter)

            awaitClose {
                this.logObject("bluetoothState() awaitClose")
                context.unregisterReceiver(receiver)
            }
        }.flowOn(Dispatchers.IO)

    private val mutex = Mutex()

    /**
     * Changes only the first item whose fileName matches; duplicates keep their state and an
     * unknown name is a no-op.
     */
    suspend fun updateDevice(deviceName: String, fileState: FileState) {
        mutex.withLock {
            getDevices().firstOrNull { it.fileName == deviceName }?.apply {
                this.fileState = fileState
            }
        }
    }

    /**
     * Toggles one item's state: NotDownloaded becomes an Error carrying the formatted size plus
     * the waiting suffix, Error goes back to NotDownloaded, Downloading or Message become Waiting,
     * and other states are left alone.
     */
    suspend fun updateDeviceStatus(device: Any?, dls: ResourceStrings) {
        mutex.withLock {
            // Returning here leaves the lock and skips the mode switch, so a non-FileItem argument
            // changes nothing.
            if (device !is FileItem) return
            // Case-insensitive, so "ru" and "RU" both select the Russian size format passed to
            // formatSize.
            val isRussian = dls.localeCode().equals("RU", true)
            // Reading sortedDevices here also re-sorts the shared list in place while the lock is
            // held.
            val devicePref = sortedDevices.firstOrNull { it.fileName == device.fileName } ?: return
            when (devicePref.fileState) {
                FileStateNotDownloaded.INSTANCE -> devicePref.fileState =
                    FileStateError(devicePref.formatSize(isRussian) + dls.getWaitingSuffix())
                is FileStateError -> devicePref.fileState = FileStateNotDownloaded.INSTANCE
                is FileStateDownloading,
                is FileStateMessage -> devicePref.fileState = FileStateWaiting.INSTANCE
                else -> {}
            }

            // switch to file mode if not already in it
            if (mode != FileMode) {
                // The transmit-denied message is sent only on the transition into FileMode, not on
                // repeated calls while already in it.
                mode = FileMode
                socket?.sendTransmitDenied()
            }
        }
    }

    /**
     * With isCancelled true, it rolls back states like updateDeviceStatus does (Error to
     * NotDownloaded, Downloading or Message to Waiting); with false, it marks every NotDownloaded
     * item as an Error showing its size and the waiting suffix.
     */
    suspend fun updateAllDevices(isCancelled: Boolean, dls: ResourceStrings) {
        mutex.withLock {
            val isRussian = dls.localeCode().equals("RU", true)
            for (device in getDevices()) {
                if (isCancelled) {
                    when (device.fileState) {
                        is FileStateError -> device.fileState = FileStateNotDownloaded.INSTANCE
                        is FileStateDownloading,
                        is FileStateMessage -> device.fileState = FileStateWaiting.INSTANCE
                        else -> {}
                    }
                } else if (device.fileState == FileStateNotDownloaded.INSTANCE) {
                    device.fileState = FileStateError(device.formatSize(isRussian) + dls.getWaitingSuffix())
                }
            }

            // switch to file mode if not already in it
            if (mode != FileMode) {
                mode = FileMode
                socket?.sendTransmitDenied()
            }
        }
    }

    /**
     * Picks by state priority, not list order: Waiting first, then Downloading, then Message, then
     * Error. For items in states [Error, Message] it returns the Message item; Downloaded and
     * NotDownloaded items are never returned, giving null if only those exist.
     */
    fun pickBestDevice(): FileItem? {
        val allDevices = getDevices()
        val waiting = allDevices.firstOrNull { it.fileState is FileStateWaiting }
        val downloading = allDevices.firstOrNull { it.fileState is FileStateDownloading }
        val message = allDevices.firstOrNull { it.fileState is FileStateMessage }
        val errors = allDevices.firstOrNull { it.fileState is FileStateError }

        return waiting ?: downloading ?: message ?: errors
    }

    /**
     * Waiting, Downloaded and NotDownloaded items are not counted, so a list of [Waiting, Error,
     * Downloading] gives 2.
     */
    suspend fun countActiveDevices(): Int =
        mutex.withLock {
            getDevices().count {
                it.fileState is FileStateDownloading ||
                it.fileState is FileStateMessage ||
                it.fileState is FileStateError
            }
        }

    /**
     * Sorts the shared list as a side effect before filtering to the Downloaded items.
     */
    fun getSelectedDevices() = sortedDevices.filter { it.fileState is FileStateDownloaded }

    /**
     * Sorts the backing list itself, in descending fileName order, and returns that same mutable
     * list, so for names "a", "c", "b" the result and the cache both read "c", "b", "a".
     */
    val sortedDevices: List<FileItem> get() {
        val devices = getDevices()
        if (devices.size > 1) {
            devices.sortWith(DeviceOrderComparator())
        }

        return getDevices()
    }

    /**
     * Null when there is no adapter or when reading bonded devices throws.
     */
    val bondedDevices: Set<BluetoothDevice>? get() = try {
        adapter?.bondedDevices
    } catch (e: Exception) {
        null
    }

    fun clearDevices() {
        getDevices().clear()
    }

    /**
     * Any action other than discovery start or finish maps to IdleStatus; a null intent or action
     * emits nothing.
     */
    class DiscoveryStateReceiver(
        private val scope: ProducerScope<ViewStatus>,
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            this.logObject("bluetoothDiscoveryState() onReceive")
            intent ?: return
            val action = intent.action ?: return

            val result = when(action) {
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> LoadingStatus.INSTANCE
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> HiddenStatus.INSTANCE
                else -> IdleStatus.INSTANCE
            }

            // trySend does not suspend inside onReceive; a closed or full channel makes it fail
            // without throwing, and the result is ignored.
            scope.trySend(result).isSuccess
        }
    }

    private class ConnectionStateReceiver(
        private val controller: BluetoothController,
        private val scope: ProducerScope<ScanResult>,
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.action

            val result = when (action) {
                // Reads the adapter's current state instead of the intent extra, and gives
                // UnknownResult when there is no adapter.
                BluetoothAdapter.ACTION_STATE_CHANGED -> when (controller.adapter?.state) {
                    BluetoothAdapter.STATE_OFF -> BluetoothOff
                    BluetoothAdapter.STATE_ON -> BluetoothOn
                    BluetoothAdapter.STATE_TURNING_ON -> BluetoothTurningOn
                    BluetoothAdapter.STATE_TURNING_OFF -> BluetoothTurningOff
                    else -> UnknownResult
                }
                // Values 0 to 3 map to Disconnected, Connecting, Connected and Disconnecting; a
                // missing extra defaults to 0 and so reads as Disconnected.
                BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> when (intent?.getIntExtra(
                    BluetoothAdapter.EXTRA_CONNECTION_STATE,
                    0
                )) {
                    0 -> Disconnected
                    1 -> Connecting
                    2 -> Connected
                    3 -> Disconnecting
                    else -> UnknownResult
                }
                BluetoothDevice.ACTION_ACL_CONNECTED -> AclConnected
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> AclDisconnected
                BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED -> AclDisconnectRequested
                else -> UnknownResult
            }

            scope.trySend(result)
        }
    }

    /**
     * Ignores the intent entirely and reports the adapter's live state, using UnknownState rather
     * than UnknownResult for unmatched values.
     */
    private class AdapterStateReceiver(
        private val controller: BluetoothController,
        private val scope: ProducerScope<ScanResult>,
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            this.logObject("bluetoothState() onReceive")
            controller.adapter?.let { adapter ->
                val result = when (adapter.state) {
                    BluetoothAdapter.STATE_OFF -> BluetoothOff
                    BluetoothAdapter.STATE_ON -> BluetoothOn
                    BluetoothAdapter.STATE_TURNING_ON -> BluetoothTurningOn
                    BluetoothAdapter.STATE_TURNING_OFF -> BluetoothTurningOff
                    else -> UnknownState
                }
                scope.trySend(result).isSuccess
            }
        }
    }

    private class DeviceFoundReceiver(
        private val scope: ProducerScope<DeviceItem>,
    ) : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            when (action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val device = when {
                        // API 33 added the typed getParcelableExtra overload; older releases use
                        // the untyped one with a safe cast, yielding null for any other type.
                        Build.VERSION.SDK_INT >= 33 -> intent?.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
                        else -> intent?.getParcelableExtra<Parcelable?>(BluetoothDevice.EXTRA_DEVICE) as? BluetoothDevice
                    }
                    // A missing RSSI extra, or a null intent, becomes Short.MIN_VALUE.
                    val rssi = intent?.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE) ?: Short.MIN_VALUE
                    // Devices with a null or empty name or address are dropped, so unnamed devices
                    // never reach collectors.
                    if (device?.name?.isNotEmpty() == true && device.address?.isNotEmpty() == true) {
                        val name: String = device.name
                        val mac: String = device.address
                        scope.trySend(
                            DeviceItem(
                                name = name,
                                mac = mac,
                                rssi = rssi,
                                itemType = BluetoothDeviceItemType,
                                bluetoothDevice = device,
                            )
                        )
                    }
                }
                // Discovery finishing ends nothing here; the flow keeps running until its
                // collector cancels it.
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> return
            }
        }
    }

    /**
     * Reverses the arguments to compareValues, which puts larger file names first; null names come
     * last.
     */
    private class DeviceOrderComparator: Comparator<FileItem> {
        override fun compare(a: FileItem, b: FileItem): Int {
            // order by file name in reverse order
            return compareValues(b.fileName, a.fileName)
        }
    }
}
