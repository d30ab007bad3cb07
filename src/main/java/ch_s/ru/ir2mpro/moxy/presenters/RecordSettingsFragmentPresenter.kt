/*
 * Presents the recording-settings screen by keeping one ObjectOptions model, filling it from
 * screens opened through the router and pushing each change to the RecordingView. Every register
 * or set call first attaches a router result listener under a fixed key and then opens the target
 * screen with that key, so the returned value reaches the matching on... handler.
 * checkRecordOptions validates a caller-supplied options object, saves its JSON to history and
 * writes the encoded settings over the Bluetooth socket. sendRecordError starts a repeated frame
 * send that keeps running until pendingFlag is set to true. onFirstViewAttach clears channel
 * names, sets default times when needed and loads the theme and static content.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import android.bluetooth.BluetoothSocket
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.measure.HistorySettingsViewModel
import app.model.ItemKind
import app.parser.ByteDecoder
import app.recording.view.RecordingView
import app.resources.ResourceStrings
import com.github.terrakok.cicerone.ResultListenerHandler
import app.settings.AppSettings
import app.util.BluetoothHelper
import ch_s.ru.ir2mpro.models.ir2.ObjectOptions
import com.squareup.moshi.Moshi
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class RecordSettingsFragmentPresenter(
    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
    private val bluetoothIR2M: BluetoothController,
    private val moshi: Moshi,
    private val historySettingsViewModel: HistorySettingsViewModel
) : MvpPresenter<RecordingView>() {
    /**
     * Created on first access; the handlers below change its fields in place and never replace the
     * instance.
     */
    val options: ObjectOptions by lazy { ObjectOptions() }

    /*
    Каждые timeout мс, пока не выставлен pendingFlag, отправляет кадр
    на устройство и передает результат во вью
    */
    private fun startRecordCheck(scope: CoroutineScope, pendingMessage: String) {
        var socket: BluetoothSocket?
        pendingFlag = false
        socket = bluetoothIR2M.getSocket()
        // Without a socket nothing is scheduled and the view receives no result.
        if (socket != null) {
            BluetoothHelper.repeatEvery(scope, timeout) {
                // Read on every tick, so setPendingFlag(true) pauses sending without stopping the
                // repeat; null and false both allow a send.
                if (pendingFlag != true) {
                    val isSend = BluetoothHelper.sendFrameN(socket)
                    viewState.setRecordingInfoResult(isSend, pendingMessage)
                }
            }
        }
    }

    /**
     * Handles the record-time screen's result: an Int only refreshes the view, a LongArray is
     * handed to the view as the new time, and any other type is ignored.
     */
    private fun onRecordTime(data: Any) {
        var time: LongArray?
        if (data is Int) {
            viewState.updateObjectOptions()
        }

        if (data is LongArray) {
            time = data
            viewState.setTime(time)
        }

    }

    /**
     * Applies the channel screen's result: a list made only of strings fills up to four name lines
     * in order and blanks the missing ones, so ["A","B"] gives "A", "B", "", "" and an empty list
     * clears all four. Entries past the fourth are dropped, and an Int only refreshes the view.
     */
    private fun onRecordObjectChannels(data: Any) {
        var array: MutableList<String>? = ArrayList<String>()
        if (data is Int) {
            viewState.updateObjectOptions()
        }
        if (data is MutableList<*>) {
            for (item in data) {
                if (item is String) {
                    array!!.add(item as String)
                } else {
                    // A single non-string element marks the whole list as rejected, so no name is
                    // changed below.
                    array = null
                    break
                }
            }
            if (array != null) {
                options.nameLine1 = if (array!!.size > 0) array!!.get(0) else ""
                options.nameLine2 = if (1 < array!!.size) array!!.get(1) else ""
                options.nameLine3 = if (2 < array!!.size) array!!.get(2) else ""
                options.nameLine4 = if (3 < array!!.size) array!!.get(3) else ""
                viewState.updateObjectOptions()
            }
        }
    }

    /**
     * Parses the history screen's JSON with Moshi and copies variant, format type, the four names,
     * enabled and scale into the existing model, leaving the time fields unchanged. Non-string
     * data, a parse exception or a null result leave both model and view untouched.
     */
    private fun onHistorySettings(data: Any) {
        if (data is String) {
            try {
                val newItem = moshi.adapter(ObjectOptions::class.java).fromJson(data as String?)
                if (newItem != null) {
                    options.variant = newItem.variant
                    options.formatType = newItem.formatType
                    options.nameLine1 = newItem.nameLine1
                    options.nameLine2 = newItem.nameLine2
                    options.nameLine3 = newItem.nameLine3
                    options.nameLine4 = newItem.nameLine4
                    options.enabled = newItem.enabled
                    options.scale = newItem.scale
                    viewState.updateObjectOptions()
                }
            } catch (e: Exception) {
            }
        }
    }

    fun refreshTheme() {
        viewState.refreshTheme()
    }

    fun actionMenuResult(result: Boolean, menuItem: ItemKind) {
        viewState.actionMenuResult(result, menuItem)
    }

    fun showMessage(message: String) {
        viewState.showMessage(message)
    }

    /*
Сброс каналов в локальной модели
 */
    private fun resetObjectOptions() {
        options.nameLine1 = ""
        options.nameLine2 = ""
        options.nameLine3 = ""
        options.nameLine4 = ""
        viewState.updateObjectOptions()
    }

    fun cancelAll() {
           presenter.goBack()
    }

    /**
     * Holds only the handle from the most recent registration; each register or set call below
     * overwrites it.
     */
    private var resultListener: ResultListenerHandler? = null
    fun setStaticContent() = viewState.setStaticContent()

    /**
     * Message texts for the toasts come from the language setting.
     */
    private fun resources(): ResourceStrings = sharedPreferencesRepository.language
    /**
     * The listener is attached before the screen opens with the same key, so that screen's result
     * is routed to onHistorySettings.
     */
    fun registerResults() {
        resultListener =
            presenter.router.setResultListener("RESULT_KEY_onSetHistorySettings") { onHistorySettings(it) }
        presenter.openHistorySettings("RESULT_KEY_onSetHistorySettings", "registrator")
    }
    /**
     * Same pattern as registerResults, routing the channel screen's result to
     * onRecordObjectChannels.
     */
    fun setRecordObjectChannels(value: List<Any?>) {
        resultListener = presenter.router.setResultListener(
            "RESULT_KEY_onSetRecordObjectChannels"
        ) { onRecordObjectChannels(it) }
        presenter.openRecordObjectChannels("RESULT_KEY_onSetRecordObjectChannels", value)

    }
    private var resultFlag: Boolean? = null
    /**
     * Null until set; startRecordCheck resets it to false, and only true pauses the periodic send.
     */
    private var pendingFlag: Boolean? = null
    /**
     * Interval in milliseconds between frame sends in startRecordCheck.
     */
    private val timeout: Long = 2000;
    /*
     Передача времени записи
     */
    fun setRecordTime(type: Int, time: Long) {

        // Routes the record-time screen's result to onRecordTime; type and time are passed through
        // to that screen.
        resultListener = presenter.router.setResultListener(
            "RESULT_KEY_onSetRecordTime"
        ) { onRecordTime(it) }
        presenter.openRecordTime("RESULT_KEY_onSetRecordTime", type, time)
    }

    /*
    Передать настройки записи
         */
    fun checkRecordOptions(
        isLocalDisplayFilterGraphOn: Boolean,
        options: ObjectOptions?,
        pendingMessage: String
    ): Boolean? {
        // The options parameter shadows the options property, so everything here works on the
        // caller's object. Checks run in order (range, scaled end, plain end), and the first false
        // shows its own toast and returns false. A null options makes the first two checks null,
        // which lets them pass, and the third returns null, which shows the check-error toast; so
        // past these checks options is always non-null.
        var localResultFlag: Boolean?
//Проверить время в маске
        localResultFlag = options?.isValidRange()
        if (localResultFlag == false) {
            viewState.showToastShort(resources().getEndTimeBeforeStartMessage())
            return localResultFlag
        }
        // The Moscow-time setting is passed to both future-time checks.
        val z = sharedPreferencesRepository.isUseMoscowTime
        //Проверить время начала
        localResultFlag = options?.isEndInFutureWithScale(z)
        if (localResultFlag == false) {
            viewState.showToastShort(resources().getFixRegistrationTimesMessage())
            return localResultFlag
        }
        //Проверить время конца
        localResultFlag = options?.isEndInFuture(z)
        if (localResultFlag == false) {
            viewState.showToastShort(resources().getEndTimeBeforeNowMessage())
            return localResultFlag
        }
        if (localResultFlag == null) {
            viewState.showToastShort(resources().getRegistrationCheckError())
            return localResultFlag
        }

        // The JSON is saved to history and then parsed back into a separate object, so the
        // time-zone offset is applied only to the copy sent to the device and never to the
        // caller's options.
        val adapter = moshi.adapter(ObjectOptions::class.java)

        val json : String = adapter.toJson(options)
        historySettingsViewModel.addValue(json)
        val modObject = adapter.fromJson(json)
        modObject?.applyTimeZoneOffset()
        var socket: BluetoothSocket?
        socket = bluetoothIR2M.getSocket()
        // With a socket, the write result is both shown on the view and returned; without one the
        // method returns null and the view is not told.
        if (socket != null) {
            localResultFlag = BluetoothHelper.writeBytes(
                socket,
                ByteDecoder().encodeRecordOptions(
                    isLocalDisplayFilterGraphOn,
                    modObject
                )
            )
            viewState.setStartRecordResult(localResultFlag, pendingMessage)
            return localResultFlag
        }
        return null
    }

    /**
     * Starts the periodic frame send in presenterScope and always returns null; the outcome of
     * each send reaches the view through setRecordingInfoResult.
     */
    fun sendRecordError(pendingMessage: String): Boolean? {
        var localResultFlag: Boolean?
        startRecordCheck(presenterScope, pendingMessage)
        localResultFlag = null
        return localResultFlag
    }


    fun updateObjectOptions() {
        viewState.updateObjectOptions()
    }

    /**
     * resultFlag is only stored and read through these two accessors in this class.
     */
    fun getResultFlag(): Boolean? {
        return resultFlag
    }

    fun setResultFlag(resultFlag: Boolean?) {
        this.resultFlag = resultFlag
    }

    fun setPendingFlag(pendingFlag: Boolean?) {
        this.pendingFlag = pendingFlag
    }

    /**
     * The start time comes from a fresh ObjectOptions's default. The end is a fixed calendar
     * moment in the device's default time zone, with milliseconds zeroed so the value is exact.
     */
    fun setDefaultTime() {
        val tempOptions = ObjectOptions()
        options.startTime = tempOptions.startTime
        // Конец периода - 1 января 2038 года
        val calendar = Calendar.getInstance()
        calendar.set(2038, Calendar.JANUARY, 1, 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        options.endTime = calendar.timeInMillis
    }

    /**
     * onFirstViewAttach passes the setting that enables automatic start time for registration.
     */
    fun setOptionFlag(utilDatetimeNow: Boolean) {
        options.enabled = utilDatetimeNow

    }
    private fun countHistoryEntries() {
        historySettingsViewModel.countEntries()
    }

    /**
     * The history type is set before entries are counted, names are cleared, and default times
     * replace only a range whose end is not after its start; enabled then follows the auto-start
     * setting.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            historySettingsViewModel.type = "registrator"
            resetObjectOptions()
            // Once, when the screen first shows: the static contents are shown again on each return to it.
            if (options.endTime <= options.startTime) setDefaultTime()
            setOptionFlag(sharedPreferencesRepository.isAutoSetDateStartTimeRegistration)
            refreshTheme()
            viewState.setStaticContent()
            countHistoryEntries()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
