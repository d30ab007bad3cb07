/*
 * Backs a screen that edits channel texts, each with its own byte limit. initChannelTexts copies
 * the caller's list into channelTexts once, and the last entry of that list holds the index of the
 * most recently edited field. channelLimits is filled with defaultChannels plus a trailing -1 slot
 * once the view first attaches. Remaining bytes are measured in windows-1251. saveAndClose returns
 * the whole text list, focus slot included, through the router under resultKey, while
 * closeWithResult returns 0 instead.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import app.settings.AppSettings
import app.recording.view.ListenEditTextView

@InjectViewState
class RecordSettingsObjectChannelsFragmentPresenter(

    private val resultKey: String,
    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
    private val bluetoothIR2M: BluetoothController
) : MvpPresenter<ListenEditTextView>() {

    /**
     * Stays null until initChannelTexts runs, and the getters return empty text until then.
     */
    private var channelTexts: MutableList<String>? = null
    /**
     * Stays null until the launch in onFirstViewAttach runs. After that it holds five entries, and
     * the last one is a free slot that starts at -1.
     */
    private var channelLimits: MutableList<Int>? = null

    val defaultChannels: List<Int> = listOf(48, 22, 22, 22)

    //region VIEW EVENT HANDLERS
    /** Событие закрытия окна */
    fun closeWithResult(){
        presenter.router.sendResult(resultKey, 0)
        presenter.goBack()
    }

    /**
     * Index 0 gives 48 and indexes 1 to 3 give 22, as text. Any other index gives an empty string.
     */
    fun getDefaultChannelText(ind: Int): String{
        if (ind < 0 || ind >= defaultChannels.size) return ""
        return defaultChannels[ind].toString()
    }

    /**
     * Only the first call copies, so later calls keep any edits already made. A null list leaves
     * channelTexts empty rather than null.
     */
    fun initChannelTexts(allChannels: List<String>?){
        if (channelTexts == null){
            channelTexts = mutableListOf()
            allChannels?.let { channelTexts!!.addAll(it) }
        }
    }

    fun getFirstChannelNumber(): Int{
        // The last entry holds the index of the field to focus (see setChannelText). An empty or
        // uninitialised list gives 0.
        return channelTexts?.lastOrNull()?.toIntOrNull() ?: 0
    }

    /**
     * Counts the bytes of value in windows-1251, where each Cyrillic letter takes one byte, so
     * "привет" gives 6 instead of its 12 UTF-8 bytes.
     */
    fun getCp1251Length(value: String): Int{
        var length = value.toByteArray().size
        try {
            // get cp1251 byte array
            val byteArray = value.toByteArray(Charset.forName("windows-1251"))
            length = byteArray.size
        } catch (e: UnsupportedEncodingException) {
            // keep the UTF-8 length
        }
        return length
    }

    fun getChannelText(ind: Int): String{
        val cText = if (channelTexts != null){
            if (ind < 0 || ind >= channelTexts!!.size) ""
            else channelTexts!![ind]
        }
        else ""
        return cText
    }

    /**
     * Takes the limit from channelLimits when that list covers ind, and from the limit argument
     * otherwise. The used bytes are subtracted and the result is clamped at 0. For example, field
     * 1 with limit 22 and a 5-byte text gives 17, and a 30-byte text gives 0.
     */
    fun getRemainingBytes(ind: Int, limit: Int = 0): Int {
        val usedBytes = getCp1251Length(getChannelText(ind))
        var limitBytes = if (channelLimits != null){
            if (ind < 0 || ind >= channelLimits!!.size) limit
            else channelLimits!![ind]
        }
        else limit
        limitBytes -= usedBytes
        return if (limitBytes < 0) 0
        else limitBytes
    }

    /** The stored limit of field ind (the last slot holds the cursor position), or -1 when none is stored. */
    fun getChannelLimit(ind: Int): Int = channelLimits?.getOrNull(ind) ?: -1

    /**
     * Writes the trailing slot, and does nothing while channelLimits is still null.
     */
    fun setLastChannelLimit(current: Int){
        channelLimits?.run {
            this[lastIndex] = current
        }
    }

    fun setChannelLimit(ind: Int, current: Int){
        channelLimits?.run {
            this[ind] = current
        }
    }

    /**
     * Records ind in the last entry before storing the text, and getFirstChannelNumber reads that
     * entry back as the field to focus. ind must lie inside the list.
     */
    fun setChannelText(ind: Int, value: String){
        channelTexts?.run {
            this[lastIndex] = ind.toString()
            this[ind] = value
        }
    }

    /**
     * initChannelTexts must have run first. The list sent includes the trailing focus index.
     */
    fun saveAndClose(){
        presenter.router.sendResult(resultKey, channelTexts!!)
        presenter.goBack()
    }

    fun showChannelDialog(){
        viewState.startListenEditText()
    }

    /** Отобразить экран загрузки */
    fun setStaticContent(){
        viewState.setStaticContent()
    }

    fun refreshTheme() {
        viewState.refreshTheme()
    }

    fun showMessage(message: String){
        viewState.showToastShort(message)
    }
    //endregion

    //region OVERRIDE
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch{

            // Built here, so until this runs getRemainingBytes falls back to its limit argument
            // and the limit setters do nothing.
            channelLimits = mutableListOf()
            channelLimits?.run {
                addAll(defaultChannels)
                add(-1)
            }

            refreshTheme()

            setStaticContent()
        }
    }
    //endregion
}
