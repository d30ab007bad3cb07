/*
 * Turns each ActionBase command into a call on the activity's deviceIR, and for some commands also
 * refreshes the status display or sends ResetRequested to gpsViewModel. emit forwards straight to
 * handleCommand, and setMeasurement reports back through dispatchAction, which maps a type and
 * code pair to a message or a measurer dispatch. All state lives in the activity; the collector
 * holds only that reference.
 */
package ch_s.ru.ir2mpro

import androidx.lifecycle.Lifecycle
import app.model.ActionBase
import app.model.NoOpCommand
import app.model.ResetRequested
import app.model.SetDate
import app.model.SetDay
import app.model.SetFormat
import app.model.SetGroupCode
import app.model.SetHour
import app.model.SetLogStatus
import app.model.SetMeasureName
import app.model.SetMeasurement
import app.model.SetMinute
import app.model.SetSecond
import app.model.SetStart
import app.model.SetStatusFlags
import app.model.SetTimeOut
import app.model.SetTrailing
import app.model.SetUnit
import app.model.SetValue
import device.MeasurerAction
import kotlinx.coroutines.flow.FlowCollector

class ViewCommandCollector(
    private val activity: MainActivity
) : FlowCollector<ActionBase> {

    override suspend fun emit(value: ActionBase) {
        handleCommand(value)
    }

    suspend fun handleCommand(command: ActionBase) {
        // SetMeasurement passes a callback that routes the device's type, code and textId to
        // dispatchAction; NoOpCommand and unlisted commands have no effect.
        when (command) {
            is SetMeasureName -> activity.deviceIR.setMeasureName(command.value)
            is SetUnit -> activity.deviceIR.setUnit(command.value)
            is SetDay -> activity.deviceIR.setDay(command.value)
            is SetDate -> {
                activity.deviceIR.setDate(command.value)
                // The device is always updated, but handleStatusUpdate runs only when the activity
                // is at least STARTED, so a value arriving in the background reaches the device
                // without a screen refresh.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    activity.handleStatusUpdate(command)
                }
            }
            is SetValue -> {
                activity.deviceIR.setValue(command.value, 10)
                // Same STARTED check as for SetDate.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    activity.handleStatusUpdate(command)
                }
            }
            is SetTimeOut -> activity.deviceIR.setTimeOut(command.value)
            is SetLogStatus -> activity.deviceIR.setLogStatus(command.value)
            is SetMinute -> activity.deviceIR.setMinute(command.value)
            is SetTrailing -> activity.deviceIR.setTrailing(command.value)
            is SetHour -> activity.deviceIR.setHour(command.value)
            is SetSecond -> {
                activity.deviceIR.setSecond(command.value)
                // Sent after setSecond, so the reset follows the device update.
                activity.gpsViewModel.sendCommand(ResetRequested)
            }
            is SetStatusFlags -> {
                activity.deviceIR.setStatusFlags(command.flags, command.value)
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    activity.handleStatusUpdate(command)
                }
            }
            is SetStart -> activity.deviceIR.setStart(command.value)
            is SetGroupCode -> activity.deviceIR.setGroupCode(command.value)
            is SetFormat -> activity.deviceIR.setFormat(command.value)
            is SetMeasurement -> activity.deviceIR.setMeasurement(command.value) { type, code, textId ->
                dispatchAction(activity, type, code, textId)
            }
            is NoOpCommand -> Unit
            else -> Unit
        }
    }

    // Callback of setMeasurement: shows the text stored under textId, or the default text, depending on type and code
    private fun dispatchAction(activity: MainActivity, type: Int, code: Int, textId: Int) {
        // Looked up once per callback; the result may be null, and each branch handles null
        // differently.
        val action = activity.sharedPreferencesRepository.run {
            getStartTimeLabel(textId)
        }
        // Any type other than 52 or 67 does nothing.
        when (type) {
            // For example, type 52 with code 75 and no stored text shows unknownErrorMessage,
            // while type 52 with code 76 shows nothing.
            52 -> when (code) {
                75 -> activity.mainActivityPresenter.showMessage(
                    action ?: activity.settingsRepository.unknownErrorMessage
                )

                77 -> activity.mainActivityPresenter.showMessage(
                    action ?: activity.settingsRepository.unknownErrorMessage
                )
            }

            67 -> {
                // The measurer is dispatched first, and a message follows only when text was
                // found, so this branch never shows the fallback message.
                activity.deviceIR.getMeasurer().dispatch(MeasurerAction)
                if (action != null) {
                    activity.mainActivityPresenter.showMessage(action)
                }
            }
        }
    }
}
