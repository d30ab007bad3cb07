/*
 * Runs one screen of a Bluetooth-connected measuring device and connects to
 * bluetoothIR2M.lastDevice. On first attach it resets the view and starts four things: watching
 * connection requests, forwarding adapter events, the connection itself and a once-a-second
 * no-data watchdog. Once a socket opens, a read flow passes each received byte either to the
 * answer parser (measuring modes) or to a file-download state machine (file mode), and outside
 * file mode repeaters send request frames every five seconds. The send methods encode a command,
 * write it to the current socket, report the write result through a view method and return it, or
 * return null when there is no socket. The connect path, the read loop, the watchdog and
 * stopSocket all share timerStartMillis.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.data.HistoryMacro
import app.measure.DeviceViewModel
import app.measure.BluetoothViewModel
import app.model.ActionBase
import app.model.CommonView
import app.model.ConnectRequest
import app.model.Connecting
import app.model.DeviceItem
import app.model.DisconnectRequest
import app.model.Disconnected
import app.model.ErrorResult
import app.model.FileStateError
import app.model.FileStateDownloaded
import app.model.FileStateDownloading
import app.model.FileStateMessage
import app.model.FileStateNotDownloaded
import app.model.FileStateWaiting
import app.model.ItemKind
import app.model.MessageEvent
import app.model.NotConnected
import app.model.ReconnectRequest
import app.model.Refresh
import app.model.ErrorChecksum
import app.model.TimeoutItem
import app.model.ViewBase
import app.parser.ByteDecoder
import app.parser.CommandParser
import app.parser.MeasureRecord
import app.parser.RecordStart
import app.recording.view.SettingsView
import app.resources.ResourceStrings
import com.github.terrakok.cicerone.ResultListenerHandler
import app.settings.AppSettings
import app.util.BluetoothHelper
import app.util.logObject
import ch_s.ru.ir2mpro.models.ir2.ChannelOption
import ch_s.ru.ir2mpro.models.ir2.ObjectOptions
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import java.io.IOException
import kotlin.math.abs

@InjectViewState
class DeviceFragmentPresenter(
    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
    private val bluetoothIR2M: BluetoothController,
    private val moshi: Moshi,
    private val stateSink: DeviceViewModel?,
    private val messageSink: BluetoothViewModel?,
    private val deviceIR: MeasureRecord

): MvpPresenter<SettingsView>() {
    /**
     * Keeps partly read answers and packets between bytes, which is why the download resets it
     * when it opens a file. It is assigned in onFirstViewAttach before the read loop can start,
     * and reset() checks isInitialized because it may run earlier.
     */
    private lateinit var deviceData: CommandParser
    /**
     * Period of each polling repeater in startSocketJobs.
     */
    private val timeoutMillis: Long = 5_000L
    /**
     * Time of the last received byte. Null makes the watchdog start counting on its next tick, and
     * -1 turns the timeout off until a byte arrives or connectDevice sets it back to null.
     */
    private var timerStartMillis: Long? = null
    /**
     * Holds the handle of whichever result listener was set last by either subscribe method.
     */
    private var resultSubscription: ResultListenerHandler? = null
    /**
     * Collection of connection requests started by observeState; onDestroy cancels it.
     */
    private var job: Job? = null
    /**
     * Parent of the five polling repeaters, so one cancel stops them all.
     */
    private var keepAliveJob: Job? = null

    /**
     * Read again on each access, so a language change applies to the next message built.
     */
    private val resources: ResourceStrings
        get() = sharedPreferencesRepository.language

// ====================================================================
// Bluetooth
// ====================================================================

    private var lastMessage: String? = null

    /**
     * A true state only shows the info and returns true without writing. A false state writes the
     * same channel command as sendChannelCommand and reports that write.
     */
    fun sendToggleResult(state: Boolean, errorMessage: String): Boolean? {
        if (state) {
            viewState.showInfo(state, errorMessage)
            return state
        } else {
            // The return inside let leaves the whole method, so the null below is reached only
            // when there is no socket. Every send method here follows this pattern.
            bluetoothIR2M.socket?.let { socket ->
                val arr = ByteDecoder().encodeChannel(sharedPreferencesRepository.isUseMoscowTime)
                val state1 = BluetoothHelper.writeBytes(socket, arr)
                viewState.showInfo(state1, errorMessage)
                return state1
            }
            return null
        }
    }

// ====================================================================
// Переход на другой экран
// ====================================================================

    fun navigateBack() {
        presenter.goBack()
    }

    fun navigateToHistory() {
        presenter.navigateToHistory()
    }

    fun navigateToSettings() {
        presenter.navigateToSettings()
    }

    /**
     * Flattens the chart points into alternating x and y values. For example, the points (1,2) and
     * (3,4) become [1,2,3,4].
     */
    fun sendFloatValues() {
        val floats = mutableListOf<Float>()
        val pairs = deviceIR.getChartPoints()
        for (pair in pairs) {
            floats.add(pair.x)
            floats.add(pair.y)
        }
        presenter.sendFloatValues(floats.toList().toFloatArray())
    }

    fun navigateToAbout() {
        presenter.navigateToAbout()
    }

    fun navigateToMacros() {
        // The listener is set before navigating, so it is in place when the macros screen returns
        // its result under the same key.
        subscribeHistoryMacros()
        presenter.navigateToMacros("RESULT_KEY_onHistoryMacros")
    }

    fun navigateToChannels() {
        presenter.navigateToChannels()
    }

    /**
     * Null without a socket, otherwise BluetoothHelper's connected check. checkSocketOpen below
     * does the same with the open check.
     */
    fun checkSocketConnected(errorMessage: String): Boolean? {
        val socket = bluetoothIR2M.socket
        return socket?.let {
            val state = BluetoothHelper.isConnected(socket)
            state
        }
    }

    fun checkSocketOpen(errorMessage: String): Boolean? {
        val socket = bluetoothIR2M.socket
        return socket?.let {
            val state = BluetoothHelper.isOpen(socket)
            state
        }
    }

    /**
     * The subscription is replaced, not added. A non-String result is ignored.
     */
    fun subscribeHistoryMacros() {
        // The result is parsed as JSON into a list of ChannelOption, encoded and written, and
        // showTitle gets the write result. Any exception from parsing, encoding or writing becomes
        // a short toast built from the error format, and without a socket nothing is shown.
        resultSubscription = presenter.router.setResultListener("RESULT_KEY_onHistoryMacros") { result ->
            if (result is String) {
                try {
                    // Moshi resolves this parameterized List type to its collection adapter for
                    // ChannelOption.
                    val moshiType = Types.newParameterizedType(MutableList::class.java, ChannelOption::class.java)
                    val adapter = moshi.adapter<List<ChannelOption>>(moshiType)
                    val options = adapter.fromJson(result)
                    val successMsg = resources.getCommandDoneMessage()
                    bluetoothIR2M.socket?.let { socket ->
                        val arr = ByteDecoder().encodeChannels(options)
                        val state1 = BluetoothHelper.writeBytes(socket, arr)
                        viewState.showTitle(state1, successMsg)
                    }
                } catch (e: Exception) {
                    val pattern = resources.getErrorOccurredFormat()
                    val error = e.localizedMessage ?: ""
                    showErrorText(String.format(pattern, error))
                }
            }
        }
    }

    /**
     * Only the first macro is sent, and an empty list returns without showing anything. Apart from
     * that it follows the same steps as the macro listener above.
     */
    fun sendChannelOptions(list: List<HistoryMacro>) {
        val record = list.firstOrNull() ?: return
        try {
            val moshiType = Types.newParameterizedType(MutableList::class.java, ChannelOption::class.java)
            val adapter = moshi.adapter<List<ChannelOption>>(moshiType)
            val options = adapter.fromJson(record.value)
            val successMsg = resources.getCommandDoneMessage()
            bluetoothIR2M.socket?.let { s ->
                val arr = ByteDecoder().encodeChannels(options)
                val state1 = BluetoothHelper.writeBytes(s, arr)
                viewState.showTitle(state1, successMsg)
            }
        } catch (e: Exception) {
            val pattern = resources.getErrorOccurredFormat()
            val error = e.localizedMessage ?: ""
            showErrorText(String.format(pattern, error))
        }
    }

    fun showLastMessage() {
        // Before any setLastMessage call this passes null to the view.
        viewState.showToastLong(lastMessage)
    }

// ====================================================================
// Навигация
// ====================================================================

    fun navigateToRecords() {
        presenter.navigateToRecords()
    }

    fun navigateToMode(mode: Boolean) {
        presenter.navigateToMode(mode)

    }

    /**
     * Opens the IPP record settings with mode under the key it subscribes to; of their results,
     * only true starts a record.
     */
    fun subscribeRecordSettings(mode: Boolean) {
        // The listener is registered before putFlag below, so a result cannot arrive under the key
        // before it is in place.
        resultSubscription = presenter.router.setResultListener("RESULT_KEY_onRecordSettingsIPP") { result ->
            if (result is Boolean && result) {
                // Every other result, including false or a non-Boolean, is ignored.
                deviceIR.getMeasurer().handle(RecordStart)
            }
        }
        presenter.putFlag("RESULT_KEY_onRecordSettingsIPP",mode)
    }

    /**
     * Each send method reports through its own view method (here showSubtitle) with the write
     * result. When there is no socket, the view is not told.
     */
    fun sendNoiseCommand(errorMessage: String): Boolean? {
        bluetoothIR2M.socket?.let { socket ->
            val arr = ByteDecoder().encodeNoise()
            val state1 = BluetoothHelper.writeBytes(socket, arr)
            viewState.showSubtitle(state1, errorMessage)
            return state1
        }
        return null
    }

    fun sendVolumeCommand(errorMessage: String): Boolean? {
        bluetoothIR2M.socket?.let { socket ->
            val arr = ByteDecoder().encodeVolume()
            val state1 = BluetoothHelper.writeBytes(socket, arr)
            viewState.showProgress(state1, errorMessage)
            return state1
        }
        return null
    }

    fun sendChannelCommand(errorMessage: String): Boolean? {
        bluetoothIR2M.socket?.let { socket ->
            val arr = ByteDecoder().encodeChannel(sharedPreferencesRepository.isUseMoscowTime)
            val state1 = BluetoothHelper.writeBytes(socket, arr)
            viewState.showWarning(state1, errorMessage)
            return state1
        }
        return null
    }

    fun sendTimeCommand(time: Long, errorMessage: String): Boolean? {
        bluetoothIR2M.socket?.let { socket ->
            val arr = ByteDecoder().encodeTime(time)
            val state1 = BluetoothHelper.writeBytes(socket, arr)
            viewState.showNote(state1, errorMessage)
            return state1
        }
        return null
    }

    fun sendModeCommand(mode: Int, errorMessage: String): Boolean? {
        bluetoothIR2M.socket?.let { socket ->
            val arr = ByteDecoder().encodeMode(mode)
            val state1 = BluetoothHelper.writeBytes(socket, arr)
            viewState.showAlert(state1, errorMessage)
            return state1
        }
        return null
    }

    fun sendSourceCommand(mode: Int, errorMessage: String): Boolean? {
        bluetoothIR2M.socket?.let { socket ->
            val idx = if (mode == 1) 0 else 1
            val label = resources.modeSwitchingMessages().getOrElse(idx) { "" }!!
            // The label is toasted before the write, so it shows even when the write fails.
            showErrorText(label)
            val arr = ByteDecoder().encodeSource(mode)
            val state1 = BluetoothHelper.writeBytes(socket, arr)
            viewState.showDialog(state1, errorMessage)
            return state1
        }
        return null
    }

    fun navigateToFirmware() {
        // An empty name is passed when no device is known.
        presenter.navigateToFirmware(bluetoothIR2M.lastDevice?.name ?: "")
    }

    fun sendSaveCommand(errorMessage: String): Boolean? {
        bluetoothIR2M.socket?.let { socket ->
            val arr = ByteDecoder().encodeSave()
            val state = BluetoothHelper.writeBytes(socket, arr)
            // The recorded values are cleared whatever the write returned.
            deviceIR.clearValues()
            viewState.showHint(state, errorMessage)
            return state
        }
        return null
    }

    fun sendObjectOptions(showLen: Boolean, arg: ObjectOptions?, errorMessage: String): Boolean? {
        bluetoothIR2M.socket?.let { socket ->
            val arr = ByteDecoder().encodeObjectOptions(showLen,arg)
            val state = BluetoothHelper.writeBytes(socket, arr)
            viewState.showLabel(state, errorMessage)
            return state
        }
        return null
    }

    fun refreshTheme() {
        viewState.refreshTheme()
    }

    fun showItem(fragmentViewState: Boolean, item: ItemKind) {
        viewState.showActionResult(fragmentViewState, item)
    }

    /**
     * Null puts the view into the unknown connection state, and updateUI is passed on unchanged.
     */
    fun setLoadingState(flag: Boolean?, updateUI: Boolean = true) {
        viewState.setEnabled(flag, updateUI)
    }

    fun showNotice(message: String) {
        viewState.showMessage(message)
    }

// ====================================================================
// Сообщение
// ====================================================================

    fun showErrorText(message: String) {
        viewState.showToastShort(message)
    }

    fun sendMessage(value: String) {
        messageSink?.sendBluetoothEvent(MessageEvent(value))
    }

    fun setLastMessage(message: String) {
        lastMessage = message
    }

// ====================================================================
// Bluetooth
// ====================================================================

    override fun onDestroy() {
        super.onDestroy()
        // The device is told transmission is denied before the socket is closed by stopSocket
        // below.
        bluetoothIR2M.socket?.let { BluetoothHelper.sendTransmitDenied(it) }
        presenterScope.launch {
            job?.cancelAndJoin()
        }
        stopSocket()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The parser must exist before the read loop below can start feeding it bytes.
        deviceData = CommandParser()
        refreshTheme()
        showLastMessage()
        viewState.clearSettings()
        setLoadingState(null)
        // Listeners start from Disconnected until the connect attempt reports otherwise.
        messageSink?.sendBluetoothEvent(Disconnected)
        // Requests and adapter events are watched before the connect is launched, and the watchdog
        // starts last; all of them run in presenterScope.
        observeState(presenterScope)
        collectMessages(presenterScope)
        connectDevice(presenterScope)
        startTimer(presenterScope)
    }

    fun stopSocket() {
        try {
            // The watchdog is switched off before the close, so a deliberate close never shows a
            // timeout. An IOException from close is swallowed.
            timerStartMillis = -1
            bluetoothIR2M.socket?.close()
        } catch (_: IOException) {}
    }

    fun getDeviceInfo(): DeviceItem? {
        return bluetoothIR2M.lastDevice
    }

    fun applyBluetoothSetting(errorMessage: String): Boolean? {
        bluetoothIR2M.socket?.let { socket ->
            val arr = ByteDecoder().encodeBluetoothSetting()
            val state = BluetoothHelper.writeBytes(socket, arr)
            // As in sendSaveCommand, the values are cleared even if the write fails.
            deviceIR.clearValues()
            viewState.showHint(state, errorMessage)
            return state
        }
        return null
    }

    private fun reconnect() {
        logObject(this, "fun bluetoothDeviceReconnect()")
        // Connecting is announced at once, while the connect itself runs in a launched coroutine.
        messageSink?.sendBluetoothEvent(Connecting)
        connectDevice(presenterScope)
    }

    private fun connectDevice(scope: CoroutineScope) {
        scope.launch {
            // Any earlier socket is closed first (which sets -1), and null then restarts the
            // watchdog's count on its next tick.
            stopSocket()
            timerStartMillis = null
            try {
                // A missing device or a failed connect throws here and lands in the catch below.
                val rawDevice = bluetoothIR2M.lastDevice!!.bluetoothDevice!!
                bluetoothIR2M.socket = BluetoothHelper.connectAsync(rawDevice).await()

                // The read flow is launched as a child of this coroutine and the call returns at
                // once. Only after that is transmission allowed and polling started.
                runFileTransferLoop(this)

                bluetoothIR2M.socket?.let {
                    BluetoothHelper.sendTransmitAllowed(it)
                    startSocketJobs(this)
                }
            } catch (e: Exception) {
                // After a failure the watchdog stays off. A message event is sent only when the
                // exception has a non-empty message.
                timerStartMillis = -1
                val event = MessageEvent(e.localizedMessage ?: "")
                if ((e.localizedMessage ?: "").length > 0) {
                    messageSink?.sendBluetoothEvent(event)
                }
            }
        }
    }

// ====================================================================
// Старт
// ====================================================================

    private fun observeState(scope: CoroutineScope) {
        job = messageSink?.getBluetoothState?.onEach { command ->
            when (command) {
                ConnectRequest -> {
                    // With the adapter off no connect is tried, and NotConnected is reported
                    // instead.
                    if (!bluetoothIR2M.isEnabled) {
                        messageSink?.sendBluetoothEvent(NotConnected)
                    } else {
                        reconnect()
                    }

                }
                DisconnectRequest -> {
                    bluetoothIR2M.socket?.let { BluetoothHelper.sendTransmitDenied(it) }
                }
                is ReconnectRequest -> {
                    // reconnect only launches the connect, so Disconnected here is sent right
                    // after Connecting, before the attempt finishes.
                    reconnect()
                    messageSink?.sendBluetoothEvent(Disconnected)
                }
            }
        }?.launchIn(scope)
    }

    private fun collectMessages(scope: CoroutineScope) {
        // Adapter state events are forwarded to the message sink unchanged.
        bluetoothIR2M.observeAdapterState(
        ).onEach { event ->
            messageSink?.sendBluetoothEvent(event)
        }.launchIn(scope)
    }

    // Every received byte resets the watchdog; in file mode it also drives the download of the selected file.
    private fun runFileTransferLoop(scope: CoroutineScope) {
        // Null until the first byte, so the watchdog counts from its next tick.
        timerStartMillis = null
        bluetoothIR2M.socket?.let { socket ->
            BluetoothHelper.readFlow(socket)
                ?.onEach { value ->
                    timerStartMillis = System.currentTimeMillis()
                    when (bluetoothIR2M.mode) {
                        is BluetoothController.UnknownMode, BluetoothController.RegistrarMode, BluetoothController.IppMode -> {
                            // In measuring modes each byte goes through the answer parser; a whole
                            // answer goes into the device model and its screen event to the state sink.
                            val action = deviceData.feedAnswerByte(value)
                            // While captureEnabled is false the parser still consumes bytes, but
                            // its actions are dropped.
                            if (captureEnabled) deviceIR.dispatch(action)?.let { stateSink?.emitState(it) }
                        }
                        is BluetoothController.FileMode -> {
                            // With no file picked, the byte is ignored apart from the watchdog
                            // reset above.
                            val item = bluetoothIR2M.pickBestDevice() ?: return@onEach
                            // Selects the Russian or the other size and progress formatting.
                            val isRu = resources.localeCode().equals("RU", ignoreCase = true)

                            // Per file, error sends a request by name and moves to message. In
                            // message, byte 7 starts downloading. Downloading acknowledges packets
                            // until the parser reports the end, and waiting ends the transfer as
                            // not downloaded.
                            when (item.fileState) {
                                is FileStateError -> {
                                    logObject(this, "FileStateWaiting...")
                                    bluetoothIR2M.socket?.let { BluetoothHelper.sendTextFrame(it, item.fileName) }
                                    // The shown text is the formatted size followed by the waiting
                                    // suffix.
                                    bluetoothIR2M.updateDevice(item.fileName, FileStateMessage(item.formatSize(isRu) + resources.getWaitingSuffix()))
                                    stateSink?.emitState(Refresh)
                                }

                                is FileStateMessage -> {
                                    logObject(this, "FileStatePreparing: arr aByte (0x07) = $value")
                                    // Byte 7 opens the file and answers with frame V. Bytes 4 and
                                    // 6 resend the file request, and any other byte only refreshes
                                    // the view.
                                    when (value) {
                                        7.toByte() -> {
                                            item.open()
                                            // Clears any partial frame so the first packet is
                                            // parsed from a clean state.
                                            deviceData.reset()
                                            bluetoothIR2M.updateDevice(item.fileName, FileStateDownloading(item.getProgressText(isRu)))
                                            bluetoothIR2M.socket?.let { BluetoothHelper.sendFrameV(it) }
                                        }
                                        4.toByte(), 6.toByte() -> {
                                            bluetoothIR2M.socket?.let { BluetoothHelper.sendTextFrame(it, item.fileName) }
                                        }
                                    }
                                    stateSink?.emitState(Refresh)
                                }

                                is FileStateDownloading -> {
                                    val action = deviceData.feedPacketByte(value)
                                    logObject(this, "FileStateDownloading... $action")
                                    // A data packet is written and acknowledged with U, a checksum
                                    // error is answered with W, and the final ViewBase is
                                    // acknowledged with U and marks the file downloaded. Other
                                    // actions send nothing.
                                    when (action) {
                                        is CommonView -> {
                                            item.writeBytes(action.data)
                                            bluetoothIR2M.updateDevice(item.fileName, FileStateDownloading(item.getProgressText(isRu)))
                                            stateSink?.emitState(Refresh)
                                            // Suspends the collector for 10 ms after the progress
                                            // refresh, so the next bytes wait and the U frame goes
                                            // out afterwards.
                                            delay(10)
                                            bluetoothIR2M.socket?.let { BluetoothHelper.sendFrameU(it) }
                                        }
                                        is ErrorChecksum -> {
                                            bluetoothIR2M.socket?.let { BluetoothHelper.sendFrameW(it) }
                                        }
                                        is ViewBase -> {
                                            bluetoothIR2M.socket?.let { BluetoothHelper.sendFrameU(it) }
                                            bluetoothIR2M.updateDevice(item.fileName, FileStateDownloaded(resources.getFileLoadedPrefix() + item.formatSize(isRu)))
                                            stateSink?.emitState(Refresh)
                                        }
                                        else -> {}
                                    }
                                }
                                is FileStateWaiting -> {
                                    // The byte still goes through the parser to keep it in step,
                                    // but the action is discarded.
                                    deviceData.feedPacketByte(value)
                                    logObject(this, "FileStateCanceling... $value")

                                    bluetoothIR2M.socket?.let { BluetoothHelper.sendTwoByteFrame(it) }
                                    bluetoothIR2M.updateDevice(item.fileName,FileStateNotDownloaded.INSTANCE)
                                    stateSink?.emitState(Refresh)
                                    // After marking the file not downloaded, the device is told
                                    // transmission is denied.
                                    bluetoothIR2M.socket?.let { BluetoothHelper.sendTransmitDenied(it) }
                                }
                            }
                        }
                    }
                }
                ?.catch {
                    // Any error in reading or handling ends the flow. It is reported both as a
                    // message event and as an ErrorResult item, and then the socket is closed,
                    // which also turns off the watchdog.
                    logObject(this, "QQQ= ${it.localizedMessage}")
                    val errorMsg = it.localizedMessage ?: ""
                    messageSink?.sendBluetoothEvent(MessageEvent(errorMsg))
                    stateSink?.emitItem(ErrorResult(errorMsg))
                    stopSocket()
                }?.launchIn(scope)
        }

    }

    private fun startSocketJobs(scope: CoroutineScope) {
        // Without a socket no repeaters start.
        val socket = bluetoothIR2M.socket ?: return
        val timeout = timeoutMillis
        // Repeaters of an earlier connection are stopped before new ones start.
        keepAliveJob?.cancel()
        // In file mode no repeaters start at all. polling() also checks the mode on each tick,
        // which covers a switch to file mode after they started.
        if (listOf(BluetoothController.UnknownMode, BluetoothController.RegistrarMode, BluetoothController.IppMode).contains(bluetoothIR2M.mode)) {
            // Five separate repeaters, each sending one frame every 5 s on the captured socket; all
            // pause while the records screen holds the link in file mode.
            keepAliveJob = scope.launch {
                BluetoothHelper.repeatEvery(this, timeout) {
                    if (polling()) BluetoothHelper.sendFrameQ(socket)
                }
                BluetoothHelper.repeatEvery(this, timeout) {
                    if (polling()) BluetoothHelper.sendFrameL(socket)
                }
                BluetoothHelper.repeatEvery(this, timeout) {
                    if (polling()) BluetoothHelper.sendDefault(socket)
                }
                BluetoothHelper.repeatEvery(this, timeout) {
                    if (polling()) BluetoothHelper.sendFrameM(socket)
                }
                // The device's versions, charge and temperature (answer '?') for the power and version cards.
                BluetoothHelper.repeatEvery(this, timeout) {
                    if (polling()) BluetoothHelper.sendFrameO(socket)
                }
            }
        }
    }

    /**
     * True in every mode except FileMode.
     */
    private fun polling() = bluetoothIR2M.mode != BluetoothController.FileMode

    // Shows a timeout once a minute passes without data; -1 switches the check off.
    private fun startTimer(scope: CoroutineScope){
        BluetoothHelper.repeatEvery(scope, 1000) {
            // A null start begins the count at this tick.
            if (timerStartMillis == null) timerStartMillis = System.currentTimeMillis()
            // File mode keeps resetting the start, so no timeout fires during a file transfer.
            if (bluetoothIR2M.mode == BluetoothController.FileMode) timerStartMillis = System.currentTimeMillis()
            val startMillis = timerStartMillis
            if (startMillis != null) {
                // If the last byte came at 0 and this tick runs at 61 000 ms, then 61 000 > 60 000
                // and the timeout shows. Setting -1 afterwards shows it only once until data
                // arrives again. abs also counts a start later than now by its distance.
                if (startMillis != -1L && abs(startMillis - System.currentTimeMillis()) > 60_000) {
                    logObject(this, "runTimerWatch")
                    showItem(true, TimeoutItem)
                    timerStartMillis = -1
                }
            }
        }
    }

    /** Text of the status line, kept so that a re-attached view shows the current one. */
    var statusText: String = ""
        private set

    /** Parsed answers reach the device model only once the value list is laid out. */
    private var captureEnabled = false

    /**
     * Set by the view. Until it is true, parsed answers never reach the device model.
     */
    fun setCaptureEnabled(enabled: Boolean) {
        captureEnabled = enabled
    }

    fun setStatusText(text: String) {
        statusText = text
    }

    fun updateConnectionState(connected: Boolean?) {
        setLoadingState(connected)
    }

    fun showInfo(message: String) {
        viewState.showInfo(true, message)
    }

    fun showWarning(message: String) {
        viewState.showWarning(true, message)
    }

    /** A text message of the device: kept as the last message and shown. */
    fun handleMessage(message: String) {
        setLastMessage(message)
        showNotice(message)
    }

    /** Asks the device for the current value when asked to, then passes on the follow-up state. */
    fun requestData(request: Boolean, next: ActionBase) {
        // The request goes out only when asked for and a socket exists, while next is emitted in
        // every case.
        if (request) bluetoothIR2M.socket?.let { BluetoothHelper.sendDefault(it) }
        stateSink?.emitState(next)
    }

    /** Opens the selected value: the IPP chart in IPP mode, the channel settings otherwise. */
    fun openItem() {
        if (bluetoothIR2M.mode == BluetoothController.IppMode) sendFloatValues() else navigateToChannels()
    }

    /** Drops any half-read answer and returns the view to the unknown connection state. */
    fun reset() {
        // reset may run before onFirstViewAttach has created the parser.
        if (::deviceData.isInitialized) deviceData.reset()
        setLoadingState(null)
    }

    companion object
}
