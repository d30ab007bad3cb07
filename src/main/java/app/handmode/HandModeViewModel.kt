/*
 * Base view model that passes state and one-off events to the UI through a set of shared flows,
 * each exposed read-only by a getter. Every emit helper launches a coroutine in viewModelScope, so
 * callers never suspend and pending emits are cancelled when the model is cleared. Most flows
 * replay their last value, so a screen that subscribes late still gets the current list, user,
 * dialog or message. The list flow replays nothing. The user and the edited place are also copied
 * into plain holders before the emit, so subclasses can read them without collecting.
 */
package app.handmode

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.archive.DismissEvent
import app.archive.ErrorMessageEvent
import app.archive.EventDialogMessage
import app.archive.EventMessageBase
import app.archive.NoneEvent
import app.archive.ObjectInputEdit
import app.handmode.importer.HandModeRepository
import app.settings.AppSettings
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import ch_s.ru.ir2mpro.handmode.models.HandModeUser
import items.ListItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

open class HandModeViewModel(
    application: Application,
    private val sharedPreferencesRepository: AppSettings,
    private val handModeDatabaseRepository: HandModeRepository
) : AndroidViewModel(application) {

    /**
     * Set only through setDialogShown and cleared by dismissDialog. It records whether a dialog is
     * up, so the UI can check it after being recreated.
     */
    private var dialogShown = false

    /**
     * With replay 1 and no extra buffer, an emit suspends only while a subscriber has not yet
     * taken the replayed value. With no subscribers it stores the value and returns.
     */
    private val _messageChannel = MutableSharedFlow<EventMessageBase>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private val _dialogChannel = MutableSharedFlow<EventDialogMessage>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private val itemsHolder by lazy { createItemList() }

    /** The breadcrumb rows of the level shown. */
    private val _refreshChannel = MutableSharedFlow<List<ListItem>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /** The items of the level shown. */
    private val _clearChannel = MutableSharedFlow<List<ListItem>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private val _removeChannel = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Replay 0, unlike the other flows. A list emitted while nothing collects is dropped, and a
     * new collector sees only later lists.
     */
    private val _listChannel = MutableSharedFlow<List<Any>>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private val _insertChannel = MutableSharedFlow<ListItem>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private val _itemsChannel = MutableSharedFlow<List<Any>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private val _userChannel = MutableSharedFlow<HandModeUser>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /** The rows of the sheet edit form. */
    private val _editsChannel = MutableSharedFlow<List<ObjectInputEdit>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /** The place emitted last (selected or edited), for the flows' readers. */
    protected val placeEvents = MutableSharedFlow<HMPlace>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /** The last value of a flow, kept for synchronous reads. */
    class ItemsState<T> {
        // Empty until the first matching emit. Each emit then replaces it with a one-element list
        // rather than appending.
        var items: List<T> = emptyList()
    }

    /** The licence user emitted last. */
    protected val userState = ItemsState<HandModeUser>()

    /** The place being edited (the last HMPlace emitted through the insert flow). */
    protected val placeState = ItemsState<ListItem>()

    fun getRemoveChannel(): SharedFlow<Unit> = _removeChannel

    fun getRefreshChannel(): SharedFlow<List<ListItem>> = _refreshChannel

    fun getListChannel(): SharedFlow<List<Any>> = _listChannel

    fun getInsertChannel(): SharedFlow<ListItem> = _insertChannel

    internal fun getClearFlow() = _clearChannel

    protected fun getRemoveFlow() = _removeChannel

    internal fun getRefreshFlow() = _refreshChannel

    private fun createItemList(): ArrayList<Any> = arrayListOf()

    protected fun emitItems(item: List<Any>) {
        // The emit runs in its own coroutine, so two calls in a row are not guaranteed to reach
        // collectors in call order if the first one suspends.
        viewModelScope.launch {
            _itemsChannel.emit(item) }
    }

    fun emitDialog(eventDialogMessage: EventDialogMessage) {
        viewModelScope.launch {
            _dialogChannel.emit(eventDialogMessage) }
    }

    private fun emitMessage(message: EventMessageBase) {
        viewModelScope.launch {
            _messageChannel.emit(message) }
    }

    protected fun emitUser(item: HandModeUser) {
        // Stored before the launch, so a synchronous read right after this call already sees the
        // new user, even before collectors receive it.
        userState.items = listOf(item)
        viewModelScope.launch {
            _userChannel.emit(item) }
    }

    protected fun emitList(list: List<Any>) {
        viewModelScope.launch {
            _listChannel.emit(list) }
    }

    protected fun emitInsert(item: ListItem) {
        // Only an HMPlace updates placeState. Other ListItems still go to the insert flow but
        // leave the stored place as it was.
        if (item is HMPlace) placeState.items = listOf(item)
        viewModelScope.launch {
            _insertChannel.emit(item)
        }
    }

    protected fun emitEdits(list: List<ObjectInputEdit>) {
        viewModelScope.launch {
            _editsChannel.emit(list)
        }
    }

    fun stateObjectInputEdit(): SharedFlow<List<ObjectInputEdit>> = _editsChannel

    fun getPlaceEvents(): SharedFlow<HMPlace> = placeEvents

    /** "Don't ask again" of the delete confirmation; kept while this model lives. */
    private var noAskAgain = false

    fun isCheckboxChecked(): Boolean = noAskAgain

    fun setFlag(flag: Boolean) {
        noAskAgain = flag
    }

    /**
     * run makes the return type Unit, so this is a setter and not a query.
     */
    fun setDialogShown(shown: Boolean) = run { dialogShown = shown }

    fun dismissDialog() {
        dialogShown = false
        // Clears the flag first, so isDialogShown is false even before DismissEvent reaches
        // collectors.
        emitDialog(DismissEvent)
    }

    fun requestRefresh() {
        // Because the message flow replays its last value, NoneEvent replaces any stored error. A
        // collector that subscribes later then gets NoneEvent rather than a stale message.
        emitMessage(NoneEvent)
    }

    fun showMessage(message: String, withPrefix: Boolean = true) {
        // With withPrefix true, a label "Error" and message "no data" give "Error no data". With
        // withPrefix false the message passes alone. The joined text is then trimmed at both ends.
        val string =
            (if (withPrefix) settings.getErrorLabel() + " " else "") + message
        emitMessage(ErrorMessageEvent(string.trim()))
    }

    val appContext: Application get() = getApplication()

    fun isDialogShown() = dialogShown

    val databaseRepository get() = handModeDatabaseRepository

    /**
     * Read from the settings repository on each access, so a language change is picked up by the
     * next message.
     */
    val settings get() = sharedPreferencesRepository.language

    fun getClearChannel(): SharedFlow<List<ListItem>> = _clearChannel

    fun getItemsChannel(): SharedFlow<List<Any>> = _itemsChannel

    fun getDialogChannel(): SharedFlow<EventDialogMessage> = _dialogChannel

    fun getMessageChannel(): SharedFlow<EventMessageBase> = _messageChannel

    fun getUserChannel(): SharedFlow<HandModeUser> = _userChannel

}
