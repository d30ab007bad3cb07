/*
 * Keeps the row list for a Bluetooth device search screen and pushes it to the view through
 * setBluetoothData and the per-row remove and update calls. On first attach it shows the static
 * content and theme, and reports ResultEvent(true) to the result listener. It then starts three
 * flow collectors and fills the list with paired devices. The discovery-state flow sets
 * scanStarted, which startScan reads to choose between cancelling and starting discovery. The
 * Bluetooth-state flow rebuilds the list, and the discovery flow inserts found devices under
 * headers. All of them change the one devices list, and that same list object is passed on every
 * setBluetoothData call.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import com.github.terrakok.cicerone.ResultListener
import app.model.BondedDevice
import app.model.DeviceItem
import app.model.EditableDevice
import app.model.ErrorStatus
import app.model.Header
import app.model.ListItem
import app.model.LocationStatus
import app.model.MessageItem
import app.model.MessageStatus
import app.model.NotFoundStatus
import app.model.EnableRequest as ResultCancelled
import app.model.PermissionsSearchListen as ResultEvent
import app.model.BluetoothOn as ScanNone
import app.recording.view.LoadingState
import app.recording.view.LoadingStatus
import app.recording.view.BluetoothView
import app.recording.view.DiscoveryDefaults
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class SearchFragmentPresenter(
    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
    private val bluetoothIR2M: BluetoothController,
    private val resultListener: ResultListener?,
) : MvpPresenter<BluetoothView>() {

    /**
     * Read again from settings on every access, so texts built after a language change use the new
     * language.
     */
    private val stringProvider get() = this.sharedPreferencesRepository.language
    /**
     * Each row is a header, a message, a bonded device or a discovered device, told apart only by
     * itemType, and positions in this list are the indexes sent to the view.
     */
    private val devices = mutableListOf<DeviceItem>()
    /**
     * Written only by the discovery-state collector.
     */
    private var scanStarted = false

    private fun observeConnectionState(scope: CoroutineScope) {
        this.bluetoothIR2M.observeDiscoveryState().onEach { status ->
            this.scanStarted = status == LoadingStatus.INSTANCE
            viewState.setDiscoveryState(status)
        }.launchIn(scope)
    }

    private fun observeListUpdates(scope: CoroutineScope) {
        this.bluetoothIR2M.observeBluetoothState().onEach { result ->
            devices.clear()
            when (result) {
                ScanNone -> {
                    refreshDevices()
                }
                else -> {
                    // When Bluetooth is not in the ScanNone state, the list is a single
                    // MessageItem row with the enable hint.
                    this.devices.add(
                        DeviceItem(
                            this.stringProvider.getEnableBluetoothDetailedHint(),
                            null, 0, 0, 0, MessageItem, 0, null
                        )
                    )
                    viewState.setBluetoothData(this.devices, "", LoadingState.INSTANCE)
                }
            }
        }.launchIn(scope)
    }

    private fun observeDevices(scope: CoroutineScope) {
        this.bluetoothIR2M.discoverDevices().onEach { device ->
            val headerCount = this.devices.count { it.itemType == Header || it.itemType == EditableDevice }
            // The paired-devices header exists only while bonded rows are listed.
            val expectedHeaders = if (this.devices.any { it.itemType == BondedDevice }) 2 else 1
            // Example: [previous-devices header, B1] gives headerCount 1 and expectedHeaders 2, so
            // the available-devices header goes in at index 0, giving [available, previous, B1].
            if (headerCount < expectedHeaders) {
                this.devices.add(0, DeviceItem(this.stringProvider.availableDevices(), null, 0, 0, 0, Header, 0, null))
                viewState.setBluetoothData(this.devices, "", DiscoveryDefaults.DISCOVERY_STATE)
            }
            // A device counts as a duplicate only if a row has the same itemType and MAC, so a
            // discovered entry can sit beside a bonded row with the same address.
            val duplicateCount = this.devices.count { it.itemType == device.itemType && it.mac == device.mac }
            if (duplicateCount == 0) {
                if (isAutoConnectEnabled()) {
                    // Index 1 puts each new device directly under the first row, so the newest
                    // found device is listed first.
                    this.devices.add(1, device)
                } else {
                    // Example: with [available, previous, B1], the last Header is at 1, so the
                    // device goes to index 1. With [available] only, the index is 0 and the device
                    // is appended.
                    var position = this.devices.indexOfLast { it.itemType == Header }
                    if (position == -1 || position == 0) position = this.devices.size
                    this.devices.add(position, device)
                }
                // The view is refreshed only when a row was actually added.
                viewState.setBluetoothData(this.devices, "", DiscoveryDefaults.DISCOVERY_STATE)
            }
        }.launchIn(scope)
    }

    fun renderDevices() {
        viewState.setBluetoothData(devices, "", DiscoveryDefaults.DISCOVERY_STATE)
    }

    fun navigateBack() {
        this.presenter.goBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing cancel = true cancels discovery whatever scanStarted holds, then returns without
        // rebuilding the list.
        this.startScan(cancel = true)
        this.notifyResult(value = false)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The collectors are launched into this coroutine's scope, so they are children of
        // presenterScope and stop with it.
        this.presenterScope.launch {
            this@SearchFragmentPresenter.setStaticContent()
            this@SearchFragmentPresenter.refreshTheme()
            this@SearchFragmentPresenter.notifyResult(value = true)
            this@SearchFragmentPresenter.observeListUpdates(scope = this)
            this@SearchFragmentPresenter.observeConnectionState(scope = this)
            this@SearchFragmentPresenter.observeDevices(scope = this)
            // Runs after the collectors start, and the Bluetooth-state collector may rebuild the
            // same list again when it emits.
            this@SearchFragmentPresenter.refreshDevices()
        }
    }

    fun connectDevice(deviceItem: DeviceItem) {
        // Reports false before storing the chosen device as lastDevice and navigating to the
        // channel screen.
        this.notifyResult(value = false)
        this.bluetoothIR2M.lastDevice = deviceItem
        this.presenter.navigateToChannel()
    }

    fun refreshTheme() {
        viewState.refreshTheme()
    }

    fun setStaticContent() {
        viewState.setStaticContent()
    }

    /**
     * Unbonds every paired device whose name contains one of the prefixes and sets deviceRemoved
     * once for each match. The first exception stops the loop and returns an ErrorStatus.
     * Otherwise it returns MessageStatus if anything matched, or NotFoundStatus when nothing
     * matched or bondedDevices is null.
     */
    fun unpairDevices(): LocationStatus {
        if (!this.bluetoothIR2M.isEnabled) {
            return ErrorStatus(this.stringProvider.getBluetoothRemoveFailedMessage())
        }
        var deviceRemoved = false
        this.bluetoothIR2M.bondedDevices?.forEach { device ->
            try {
                val prefixes = listOf("IR-2M", "Dual_SPP", "Dual-SPP")
                if (prefixes.count { device.name.contains(it) } > 0) {
                    val address = device.address
                    if (device.address == address) {
                        // removeBond is a hidden BluetoothDevice method, so it is invoked reflectively
                        device::class.java.getMethod("removeBond").invoke(device)
                        val index = this.devices.indexOfFirst { it.mac == address && it.itemType == BondedDevice }
                        if (index != -1) {
                            this.devices.removeAt(index)
                            viewState.setBluetoothDataAfterRemove(index)
                            // drop the section header once no bonded device is left under it
                            if (this.devices.count { it.itemType == BondedDevice } == 0) {
                                // This relies on the header sitting just above the removed row.
                                // Example: from [previous, B1], B1 is removed at index 1, no
                                // bonded row is left, so index 0 (the header) goes too.
                                this.devices.removeAt(index - 1)
                                viewState.setBluetoothDataAfterRemove(index - 1)
                            }
                        }
                    }
                    deviceRemoved = true
                }
            } catch (e: Exception) {
                val message = String.format(this.stringProvider.errorWithDetailsFormat(), e.message)
                return ErrorStatus(message)
            }
        }
        if (deviceRemoved) {
            return MessageStatus(this.stringProvider.getDeleteSuccessMessage())
        }
        return NotFoundStatus
    }

    /**
     * Stops at the first bonded device whose address equals mac and returns DeviceDeleted text,
     * even when no matching row exists in the list.
     */
    fun unpairDevice(mac: String): LocationStatus {
        if (!this.bluetoothIR2M.isEnabled) {
            return ErrorStatus(this.stringProvider.getBluetoothRemoveFailedMessage())
        }
        this.bluetoothIR2M.bondedDevices?.forEach { device ->
            try {
                if (device.address == mac) {
                    // removeBond is a hidden BluetoothDevice method, so it is invoked reflectively
                    device::class.java.getMethod("removeBond").invoke(device)
                    val index = this.devices.indexOfFirst { it.mac == mac && it.itemType == BondedDevice }
                    if (index != -1) {
                        this.devices.removeAt(index)
                        viewState.setBluetoothDataAfterRemove(index)
                        // drop the section header once no bonded device is left under it
                        if (this.devices.count { it.itemType == BondedDevice } == 0) {
                            this.devices.removeAt(index - 1)
                            viewState.setBluetoothDataAfterRemove(index - 1)
                        }
                    }
                    return MessageStatus(this.stringProvider.bluetoothDeviceDeleted())
                }
            } catch (e: Exception) {
                val message = String.format(this.stringProvider.errorWithDetailsFormat(), e.message)
                return ErrorStatus(message)
            }
        }
        return NotFoundStatus
    }

    /**
     * Changes only the name field of the row held in memory and tells the view to redraw that one
     * index.
     */
    fun renameDevice(mac: String, newName: String): LocationStatus {
        // Only paired (BondedDevice) rows can be renamed. Discovered rows with the same MAC
        // give the rename error.
        val index = this.devices.indexOfFirst { it.mac == mac && it.itemType == BondedDevice }
        if (index == -1) {
            return ErrorStatus(this.stringProvider.renameErrorMessage())
        }
        val device = this.devices[index]
        device.name = newName
        viewState.setBluetoothDataAfterUpdate(index, device)
        return MessageStatus(this.stringProvider.bluetoothDeviceRenamed())
    }

    fun showDeviceAction(connected: Boolean, item: ListItem, deviceItem: DeviceItem) {
        viewState.actionMenuResult(connected, item, deviceItem)
    }

    fun showError(message: String) {
        viewState.showToastShort(message)
    }

    fun showWarning(message: String) {
        viewState.showToastShort(message)
    }

    /** Makes sure a scan runs: starts one unless discovery is already on (unlike startScan, no toggle). */
    fun setScanStarted() {
        if (!scanStarted) startScan()
    }

    fun onThemeChanged() {
        refreshTheme()
    }

    /** New texts: the static texts and the list rows (headers and messages) are shown again. */
    fun onLanguageChanged() {
        setStaticContent()
        renderDevices()
    }

    /**
     * Toggles the scan: while discovery runs, or when cancel is passed, it only cancels. Otherwise
     * it empties the list and rebuilds it, then restarts discovery.
     */
    fun startScan(cancel: Boolean = false) {
        if (scanStarted || cancel) {
            bluetoothIR2M.cancelDiscovery()
            return
        }
        this.devices.clear()
        viewState.setBluetoothData(this.devices, "", DiscoveryDefaults.DISCOVERY_STATE)
        if (!this.refreshDevices()) {
            // Bluetooth is off, so ResultCancelled goes to the listener and no discovery starts.
            this.resultListener?.onResult(ResultCancelled)
            return
        }
        // Stops any discovery still running before a new one starts.
        this.bluetoothIR2M.cancelDiscovery()
        this.bluetoothIR2M.startDiscovery()
    }

    private fun isAutoConnectEnabled(): Boolean {
        return this.sharedPreferencesRepository.isSortFindingDevice
    }

    private fun notifyResult(value: Boolean) {
        this.resultListener?.onResult(ResultEvent(value))
    }

    /**
     * Rebuilds the list from scratch and returns false only when Bluetooth is off, in which case
     * the list holds just the enable-hint message.
     */
    fun refreshDevices(): Boolean {
        this.devices.clear()
        if (!this.bluetoothIR2M.isEnabled) {
            this.devices.add(
                DeviceItem(
                    this.stringProvider.getEnableBluetoothDetailedHint(),
                    null, 0, 0, 0, MessageItem, 0, null
                )
            )
            viewState.setBluetoothData(this.devices, "", LoadingState.INSTANCE)
            return false
        } else {
            this.bluetoothIR2M.bondedDevices?.forEach { device ->
                val name = device.name
                val mac = device.address
                val deviceType = device.bluetoothClass.deviceClass
                val majorDeviceType = device.bluetoothClass.majorDeviceClass
                // Each paired device becomes a BondedDevice row that carries its class values and
                // the device object itself.
                this.devices.add(DeviceItem(name, mac, deviceType, majorDeviceType, 0, BondedDevice, 0, device))
            }
        }
        // The list holds only bonded rows at this point. So the previous-devices header goes in at
        // index 0 when there is at least one, and no header is added when there are none.
        val count = this.devices.size
        for (i in 0 until count) {
            if (this.devices[i].itemType == Header) {
                break
            }
            if (this.devices[i].itemType == BondedDevice) {
                this.devices.add(i, DeviceItem(this.stringProvider.previousDevices(), null, 0, 0, 0, Header, 0, null))
                break
            }
        }
        // Sets tag 0 on whichever row is first, which is the header when paired devices exist, and
        // does nothing on an empty list.
        this.devices.firstOrNull()?.tag = 0
        viewState.setBluetoothData(this.devices, "", DiscoveryDefaults.DISCOVERY_STATE)
        return true
    }
}
