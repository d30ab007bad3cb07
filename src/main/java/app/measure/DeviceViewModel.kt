package app.measure

import androidx.lifecycle.Z_2
import androidx.lifecycle.a0_2
import app.model.ActionBase
import app.coroutines.d0_2
import app.coroutines.g_2
import h4.t_2
import h4.v_2

class DeviceViewModel : Z_2() {

    /**
     * Regular commands use SUSPEND. Priority commands use size 1 with DROP_OLDEST, so an unread
     * priority command gives way to a newer one.
     */
    private val commandChannel = v_2.b<ActionBase>(b = 10, c = g4.a_2.SUSPEND)
    private val priorityChannel = v_2.b<ActionBase>(b = 1, c = g4.a_2.DROP_OLDEST)
    private val priorityCommands = h4.f_2.a(priorityChannel)

    val getCommandChannel: t_2<ActionBase>  get() = commandChannel
    val getPriorityCommands: t_2<ActionBase> get() = priorityCommands

    fun sendCommand(commando: ActionBase) {
        g_2.d(a0_2.a(this)) {
            commandChannel.c(commando)
        }
    }

    /**
     * Goes to the priority channel on the d0_2.b() context, not to commandChannel.
     */
    fun sendCommandAsync(commando: ActionBase) {
        g_2.d(a0_2.a(this), context = d0_2.b()) {
            priorityChannel.c(commando)
        }
    }

}
