/*
 * Drives a device channel settings screen by sending command frames to the connected device over
 * the Bluetooth socket. Most send methods build a frame with ByteDecoder, write it through
 * BluetoothHelper.writeBytes, show the status on the view together with a caller-supplied error
 * text and return it. With no open socket they write nothing and return null. On first view attach
 * the presenter resets the view and sends the frames chosen by typeFragment. openPresets registers
 * a result listener before navigating, and a JSON list of ChannelOption that comes back is parsed
 * and written to the device. channelList is filled once by setChannelList and sent whole by
 * sendChannelList.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.model.ItemKind
import app.parser.ByteDecoder
import app.recording.view.ResultView
import com.github.terrakok.cicerone.ResultListenerHandler
import app.settings.AppSettings
import app.util.BluetoothHelper
import app.util.sendFrameP
import ch_s.ru.ir2mpro.models.ir2.ChannelOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@Suppress("UNCHECKED_CAST")
@InjectViewState
class DeviceChannelSettingsFragmentPresenter(
    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
    private val bluetoothIR2M: BluetoothController,
    private val moshi: Moshi? = null,
    private val typeFragment: String = ""
) : MvpPresenter<ResultView>() {

    /**
     * Mixed-type list that sendChannelList encodes as a whole; setChannelValue may put Int entries
     * into it.
     */
    val channelList: MutableList<Any> by lazy { mutableListOf() }
    private var resultListener: ResultListenerHandler? = null
    /**
     * Read on every access, so the texts follow the current language setting.
     */
    private val strings get() = sharedPreferencesRepository.language


    fun showMessage(message: String) {
        viewState.showToastShort(message)
    }

    fun setChannelValue(position: Int, channel: Int) {
        // Only replaces an existing slot, so an out-of-range index is ignored and the list never
        // grows.
        if (channelList.getOrNull(position) != null) {
            channelList[position] = channel
        }
    }

    fun clearStoredData() {
        channelList.clear()
    }

    /** Leaves the screen, its stored data cleared. */
    fun close() {
        // Clearing first means a later setChannelList on this presenter fills the list again
        // instead of keeping old contents.
        clearStoredData()
        presenter.goBack()
    }

    /**
     * Writes frame Q and then frame P and shows each status; the value returned is the status of
     * the second write.
     */
    fun readBatteryStatus(errorMessage: String) = bluetoothIR2M.socket?.let { connection ->
        BluetoothHelper.writeBytes(
            connection,
            ByteDecoder().buildFrameQ()
        ).also { status ->
            viewState.showTimeoutError(status, errorMessage)
        }
        BluetoothHelper.writeBytes(
            connection,
            ByteDecoder().buildFrameP()
        ).also { status ->
            viewState.showTimeoutError(status, errorMessage)
        }
    }

    fun readMemoryStatus(errorMessage: String) = bluetoothIR2M.socket?.let { connection ->
        BluetoothHelper.writeBytes(
            connection,
            ByteDecoder().buildFrameZ()
        ).also { status ->
            viewState.showPermissionError(status, errorMessage)
        }
    }

    fun subscribeToResults() {
        // The listener is kept in resultListener; a later subscription replaces it.
        resultListener = presenter.router.setResultListener("RESULT_KEY_onHistoryMacros") { res ->
            parseChannelOptions(res)
        }
    }

    fun setStaticContent() {
        viewState.setStaticContent()
    }

    fun requestTitle(title: String) {
        presenter.openTitled(title)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs in presenterScope, so it is cancelled with the presenter, and the view is reset
        // before any frame goes out.
        presenterScope.launch {
            refreshTheme()
            setStaticContent()
            viewState.clear2()
             // The default empty typeFragment matches no branch, so no frame is sent;
             // durationButtonRecInfo sends F before G.
             when (typeFragment) {
                "durationButtonRecInfo" -> {
                    bluetoothIR2M.socket?.let { BluetoothHelper.sendFrameF(it) }
                    bluetoothIR2M.socket?.let { BluetoothHelper.sendFrameG(it) }
                }
                "memory" -> {
                    bluetoothIR2M.socket?.let { BluetoothHelper.sendFrameL(it) }
                }
                "battery" -> {
                    bluetoothIR2M.socket?.let { BluetoothHelper.sendDefault(it) }
                }
                // The IPP time points: frame A, answered by '>'.
                "ippDots" -> bluetoothIR2M.socket?.sendFrameP()
            }
        }
    }

    fun writeChannelOptions(item: ArrayList<ChannelOption>, errorMessage: String) =
        bluetoothIR2M.socket?.let { connection ->
            BluetoothHelper.writeBytes(
                connection,
                ByteDecoder().buildChannelList(item)
            ).also { status ->
                viewState.showBluetoothError(status, errorMessage)
            }
    }

    fun setChannelEnabled(isEnabled: Boolean, errorMessage: String) =
        bluetoothIR2M.socket?.let { connection ->
            BluetoothHelper.writeBytes(
                connection,
                ByteDecoder().buildFlag(
                    isEnabled
                )
            ).also { status ->
                viewState.showNoDevice(status, errorMessage)
            }
    }

    fun readChannelSettings(errorMessage: String) =
        bluetoothIR2M.socket?.let { connection ->
            BluetoothHelper.writeBytes(
                connection,
                ByteDecoder().buildFrameV()
            ).also { status ->
                viewState.showConnectionError(status, errorMessage)
            }
    }

    fun sendChannelList(errorMessage: String) =
        bluetoothIR2M.socket?.let { connection ->
            BluetoothHelper.writeBytes(
                connection,
                ByteDecoder().buildTextList(channelList)
            ).also { status ->
                viewState.showSaveError(status, errorMessage)
            }
    }

    /**
     * A null flag becomes false and a null timeout becomes 0. Because of &&, the timeout frame is
     * written only if the flag write succeeded, and one combined status is shown.
     */
    fun sendFlagAndTimeout(flag: Boolean?, timeout: Long?, errorMessage: String) =
        bluetoothIR2M.socket?.let { connection ->

            (BluetoothHelper.writeBytes(connection, ByteDecoder().buildBoolFrame(flag ?: false))
                    && BluetoothHelper.writeBytes(connection, ByteDecoder().buildTimeout(timeout ?: 0L)))
                .also { status ->
                    viewState.showSyncError(status, errorMessage)
                }
        }

    fun setChannelList(list: List<Any>){
        // Fills the list only while it is empty, so a repeat call keeps the first contents;
        // loading is hidden either way.
        if (channelList.isEmpty())channelList.addAll(list)
        viewState.hideLoading()
    }

    fun refreshTheme() {
        viewState.refreshTheme()
    }

    fun saveTitle(title: String) {
        presenter.openTitledAlt(title)
    }

    fun saveName(title: String) {
        presenter.navigateToFirmware(title)
    }

    fun showWarning(message: String) {
        viewState.showMessage(message)
    }

    private fun parseChannelOptions(data: Any) {
        // Results that are not a String are ignored.
        if (data is String) {
            try {
                // Describes List<ChannelOption> so that Moshi can decode the JSON array.
                val type = Types.newParameterizedType(
                    MutableList::class.java,
                    ChannelOption::class.java
                )
                val adapter: JsonAdapter<ArrayList<ChannelOption>>? =
                    moshi?.adapter(type)
                // With no Moshi instance or a JSON null, the cast of null fails, and bad JSON
                // throws as well; each of these ends in the catch branch, which shows an error
                // text.
                val listItems = adapter?.fromJson(data as String) as ArrayList<ChannelOption>
                this.writeChannelOptions(listItems, strings.parameterWriteError())
            } catch (e: Exception) {
                // errorOccurredFormat receives the exception message, or an empty string when
                // there is none.
                val message = String.format(strings.errorOccurredFormat, e.localizedMessage ?: "")
                showMessage(message)
            }
        }
    }

    companion object

    fun showChannelItem(name: Boolean, item: ItemKind) {
        viewState.showActionMenuResult(name, item)
    }

    /** Opens the saved presets; the one picked there comes back through subscribeToResults. */
    fun openPresets() {
        // Registering first, under the same key that navigateToMacros gets, lets the picked preset
        // reach parseChannelOptions.
        subscribeToResults()
        presenter.navigateToMacros("RESULT_KEY_onHistoryMacros")
    }
}
