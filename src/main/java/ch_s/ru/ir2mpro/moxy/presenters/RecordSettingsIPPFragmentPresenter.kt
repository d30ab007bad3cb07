/*
 * Presents the IPP record-settings screen with one ObjectOptions model, using the same
 * router-result pattern as the recording screen. Unlike that screen, it keeps only two name lines
 * from history and runs no time validation. Listeners are attached under fixed keys before the
 * history or channel screen opens, and their results update the model and refresh the
 * SecondaryView. checkRecordOptions saves non-blank names to history and writes the IPP-encoded
 * options over Bluetooth. setDefaultRecordOptions instead returns a flag to the caller's resultKey
 * and closes the screen.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import android.bluetooth.BluetoothSocket
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.measure.HistorySettingsViewModel
import app.model.ItemKind
import app.parser.ByteDecoder
import app.recording.view.SecondaryView
import com.github.terrakok.cicerone.ResultListenerHandler
import app.settings.AppSettings
import app.util.BluetoothHelper
import ch_s.ru.ir2mpro.models.ir2.ObjectOptions
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class RecordSettingsIPPFragmentPresenter(
    private val resultKey: String,
    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
    private val bluetoothIR2M: BluetoothController,
    private val moshi: Moshi,
    private val historySettingsViewModel: HistorySettingsViewModel
) : MvpPresenter<SecondaryView>() {

    /**
     * Mutated in place by the handlers and never replaced.
     */
    val options: ObjectOptions by lazy { ObjectOptions() }

    /**
     * Same rules as the recording screen: an all-string list fills up to four names and blanks the
     * rest, one non-string element discards the whole list, and an Int only refreshes the view.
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
     * Only nameLine1 and nameLine2 are copied from the parsed JSON, so every other field keeps its
     * value. Non-string data, a parse exception or a null result change nothing.
     */
    private fun onHistorySettings(data: Any) {
        if (data is String) {
            try {
                val newItem = moshi.adapter(ObjectOptions::class.java).fromJson(data)
//                Хранить одни значения
                if (newItem != null) {
                    options.nameLine1 = newItem.nameLine1
                    options.nameLine2 = newItem.nameLine2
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

    private var resultListener: ResultListenerHandler? = null
    /**
     * Only stored and read through its accessors; this class never sends frames itself.
     */
    private var pendingFlag: Boolean? = null
    // Вернуть результат по resultKey и закрыть экран
    fun setDefaultRecordOptions(memory : Boolean = false) {
        // Sends the flag (false unless given) to the key supplied by whoever opened this screen,
        // then closes the screen.
        presenter.router.sendResult(resultKey, memory)
        presenter.goBack()
    }


    fun getPendingFlag(): Boolean? = pendingFlag

    fun setPendingFlag(pendingFlag: Boolean?) {
        this.pendingFlag = pendingFlag
    }


    fun setStaticContent() =viewState.setStaticContent()
    fun registerResults() {
        resultListener =presenter.router.setResultListener(
                "RESULT_KEY_onSetHistorySettingsIPP"
                ) { value -> onHistorySettings (value)
                }
        presenter.openHistorySettings("RESULT_KEY_onSetHistorySettingsIPP", "ipp")
    }



    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Sets type to ipp before counting history entries; unlike the recording screen, it sets no
     * default times and no enabled flag.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            historySettingsViewModel.type = "ipp"
            resetObjectOptions()
            refreshTheme()
            setStaticContent()
            countHistoryEntries()
        }
    }


    fun setRecordObjectChannels(value: List<Any?>) {
        resultListener = presenter.router.setResultListener(
                "RESULT_KEY_onSetRecordObjectChannels"
                , { data -> onRecordObjectChannels(data) })
        // The extra ipp argument is passed on to the channel screen.
        presenter.openRecordObjectChannels("RESULT_KEY_onSetRecordObjectChannels", value, "ipp")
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
    /*
    Передать настройки записи
         */
    fun checkRecordOptions(
        isLocalDisplayFilterGraphOn: Boolean,
        pendingMessage: String
    ): Boolean? {

        // No time checks run here; the options property is encoded as it stands.
        var localResultFlag: Boolean?
        var socket: BluetoothSocket?
        val mapper = moshi.adapter(ObjectOptions::class.java)

        val jsonString1: String = mapper.toJson(options)
        // History is written only when at least one of the first two names is non-empty, so two
        // blank names save nothing.
        if (options.nameLine1.length != 0 || options.nameLine2.length != 0) {
            historySettingsViewModel.addValue(
                jsonString1,
                options.nameLine1,
                options.nameLine2
            )
        }

        // A separate copy parsed from the JSON is encoded, and no time-zone offset is applied to
        // it.
        val modObject = mapper.fromJson(jsonString1)
        socket = bluetoothIR2M.getSocket()
        // Without a socket the method returns null and the view is not told.
        if (socket != null) {
            localResultFlag = BluetoothHelper.writeBytes(
                socket, ByteDecoder().encodeIppOptions(
                    modObject
                )
            )
            viewState.setStartRecordResult(localResultFlag, pendingMessage)
            return localResultFlag
        }
        return null
    }
    /**
     * Runs after onFirstViewAttach has set the history type to ipp.
     */
    private fun countHistoryEntries() {
        historySettingsViewModel.countEntries()

    }

}
