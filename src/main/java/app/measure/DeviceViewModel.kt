package app.measure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ActionBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DeviceViewModel : ViewModel() {

    /**
     * Regular commands use SUSPEND. Priority commands use size 1 with DROP_OLDEST, so an unread
     * priority command gives way to a newer one.
     */
    private val commandChannel = MutableSharedFlow<ActionBase>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.SUSPEND)
    private val priorityChannel = MutableSharedFlow<ActionBase>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val priorityCommands = priorityChannel.asSharedFlow()

    val getCommandChannel: SharedFlow<ActionBase>  get() = commandChannel
    val getPriorityCommands: SharedFlow<ActionBase> get() = priorityCommands

    fun sendCommand(commando: ActionBase) {
        viewModelScope.launch {
            commandChannel.emit(commando)
        }
    }

    /**
     * Goes to the priority channel on the Dispatchers.IO context, not to commandChannel.
     */
    fun sendCommandAsync(commando: ActionBase) {
        viewModelScope.launch(context = Dispatchers.IO) {
            priorityChannel.emit(commando)
        }
    }

    /** A parsed device answer, for the collector that hands it to the device model. */
    fun emitItem(item: ActionBase) = sendCommand(item)

    /** Screen state changes, kept in order until the screens read them (none gives way to a newer one). */
    private val stateChannel = MutableSharedFlow<ActionBase>(extraBufferCapacity = 64)

    /** A screen state change (Refresh, Duration*Loaded, the file list, ...). */
    fun emitState(state: ActionBase) {
        viewModelScope.launch {
            stateChannel.emit(state)
        }
    }

    fun deviceState(): SharedFlow<ActionBase> = stateChannel

}
