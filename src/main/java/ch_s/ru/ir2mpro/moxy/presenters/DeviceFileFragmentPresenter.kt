/*
 * Lists the files a Bluetooth device reports and manages the device link while this screen is
 * open. On first attach it stores the controller's current mode, sends transmit-denied, then sends
 * a frame through BluetoothHelper.sendFrameI one second later. importEntries parses the device's
 * "name:size" list into FileItem entries and puts them in the controller. The sorted result is
 * pushed to the view. Leaving the screen through tryDisconnect, reset or onDestroy clears the
 * items and restores the stored mode; tryDisconnect and onDestroy also send transmit-allowed.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.measure.DeviceViewModel
import app.model.FileItem
import app.model.ItemKind
import app.recording.view.SetupView
import app.resources.ResourceStrings
import app.settings.AppSettings
import app.util.BluetoothHelper
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import java.util.UUID

@InjectViewState
class DeviceFileFragmentPresenter(
    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
    private val bluetoothIR2M: BluetoothController,
    private val deviceViewModel: DeviceViewModel,
) : MvpPresenter<SetupView>() {


    /**
     * Becomes true only after importEntries finishes a full pass, so any later list is ignored
     * until reset sets it back to false.
     */
    @Volatile
    private var imported = false
    /**
     * Holds the controller mode captured in onFirstViewAttach; tryDisconnect, reset and onDestroy
     * put it back after they change the mode or clear the items.
     */
    private var connectionState: BluetoothController.BluetoothMode = BluetoothController.UnknownMode

    /**
     * Passes the raw data and the current language strings to the controller, then shows the
     * sorted items with false as the second flag, where reset and importEntries pass true.
     */
    fun importFile(data: Any?) {
        presenterScope.launch {
            bluetoothIR2M.updateDeviceStatus(data, loadSettings())
            viewState.setListFiles(bluetoothIR2M.sortedDevices, false)
        }
    }

    fun updateFlag() {
        presenterScope.launch {
            val activeItems = bluetoothIR2M.countActiveDevices()
            // Every device is updated with true when at least one is active, otherwise with false.
            bluetoothIR2M.updateAllDevices(activeItems != 0, loadSettings())
            viewState.setListFiles(bluetoothIR2M.sortedDevices, false)
        }
    }

    suspend fun checkConnected(): Int {
        return bluetoothIR2M.countActiveDevices()
    }

    private fun loadSettings(): ResourceStrings = sharedPreferencesRepository.language

    /**
     * Maps each selected file name to its path; if two selected items share a name, the later one
     * overwrites the earlier one.
     */
    fun buildMap(): HashMap<String, String> = HashMap<String, String>().also { rq ->
        bluetoothIR2M.getSelectedDevices().forEach {
            rq[it.fileName] = it.filePath
        }
    }

    fun tryDisconnect() {
        presenterScope.launch {
            // While any device is still active this refuses to leave. It tries to show an error,
            // ignores any exception from doing so, and exits without changing state.
            if (checkConnected() != 0) {
                try {
                    showError(loadSettings().operationForbiddenDuringDownload())
                } catch (e: Exception) {
                }
                return@launch
            }
            // Runs the same cleanup as onDestroy (clear, restore mode, transmit-allowed) before
            // navigating back.
            disconnect()
            bluetoothIR2M.setMode(connectionState)
            bluetoothIR2M.getSocket()?.let { BluetoothHelper.sendTransmitAllowed(it) }
            presenter.goBack()
        }
    }

    private fun disconnect() {
        bluetoothIR2M.clearDevices()
    }

    fun writeToSocket(text: String) {
        bluetoothIR2M.getSocket()?.let { BluetoothHelper.sendText(it, text) }
    }

    /**
     * Runs the cleanup without the active-device check that tryDisconnect applies.
     */
    override fun onDestroy() {
        disconnect()
        bluetoothIR2M.setMode(connectionState)
        bluetoothIR2M.getSocket()?.let { BluetoothHelper.sendTransmitAllowed(it) }
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        setStaticContent()
        showInfo(loadSettings().listLoading())
        // The mode is read here, before the coroutine below sends anything, so the restored value
        // is the one that applied when the screen opened.
        connectionState = bluetoothIR2M.getMode()

        presenterScope.launch {
            bluetoothIR2M.getSocket()?.let { BluetoothHelper.sendTransmitDenied(it) }
            delay(1000L)
            closeSocket()
        }
    }

    /**
     * Clearing the flag lets importEntries accept the next list; the view is refreshed with an
     * empty or remaining list before the mode is restored.
     */
    fun reset() {
        imported = false
        disconnect()
        viewState.setListFiles(bluetoothIR2M.sortedDevices, true)
        showInfo(loadSettings().listLoading())
        bluetoothIR2M.setMode(connectionState)
        closeSocket()
    }

    fun showInfo(info: String) {
        viewState.showToastShort(info)
    }

    fun setStaticContent() {
        viewState.setStaticContent()
    }

    /**
     * Entries with no size or size 0 are skipped. For example, a trailing ";" gives an empty entry
     * with no size. A non-numeric size makes parseInt throw out of this method before imported is
     * set.
     */
    fun importEntries(path: String, value: String) {
        if (imported) return
        bluetoothIR2M.setMode(BluetoothController.FileMode)
        // Entries arrive as "name:size" pairs separated by ';'
        val files = value.split(";").toTypedArray()
        // Sorting the raw "name:size" strings orders entries by name first, then by size text.
        files.sort()
        // Removes items from any earlier list, so only this list's entries remain.
        disconnect()
        for (file in files) {
            val items = file.split(":").toTypedArray()
            val name: String? = items.getOrNull(0)
            val size: String? = items.getOrNull(1)
            val sizeInt: Int = if (size != null) {
                Integer.parseInt(size)
            } else 0
            if (sizeInt > 0) {
                name?.run {
                    if (isNotEmpty()) {
                        // Each item gets its own random tag, so two entries with the same name
                        // stay distinct.
                        val unique = "${UUID.randomUUID()}"
                        FileItem(
                            fileName = this,
                            fileSize = sizeInt,
                            tag = unique,
                            filePath = path
                        ).apply {
                            // Only IR2 and PP2 files are listed
                            if (listOf(
                                    "IR2", "PP2"
                                ).map { it.lowercase() }.contains(getExtension().lowercase())
                            ) {
                                bluetoothIR2M.addDevice(this)
                            }
                        }
                    }
                }
            }
        }
        // Set only after the loop, so an exception during parsing leaves imports open.
        imported = true
        viewState.setListFiles(bluetoothIR2M.sortedDevices, true)
    }

    fun showItem(show: Boolean, item: ItemKind) {
        viewState.showActionMenuResult(show, item)
    }

    private fun closeSocket() {
        bluetoothIR2M.getSocket()?.let { BluetoothHelper.sendFrameI(it) }
    }

    fun showError(message: String) {
        viewState.showToastShort(message)
    }

    fun showFileList() {
        viewState.setListFiles(bluetoothIR2M.sortedDevices, false)
    }
}
