/*
 * Turns device actions from the view model into screen updates. Progress, refresh and update
 * actions rebind fixed rows of the controls list, view actions refresh fragment views, and command
 * actions match the Bluetooth controller's mode to the mode the device reports. A mode change is
 * found by reading the controller's mode before and after setMode, and updateMode runs only when
 * the mode actually changed. Action types without a branch are ignored, because the when is used
 * as a statement.
 */
package ch_s.ru.ir2mpro.fragments

import android.view.View
import app.bluetooth.BluetoothController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.model.ActionBase
import app.model.ActionCommandSent
import app.model.ActionDurationChanged
import app.model.ActionIndexChanged
import app.model.ActionMessage
import app.model.ActionProgress
import app.model.ActionRefresh
import app.model.ActionResultDone
import app.model.ActionStarted
import app.model.ActionUpdate
import app.model.ActionViewsReady
import app.model.ActionViewsRefresh
import app.model.DataCommand
import app.util.logDebug

@Suppress("UNCHECKED_CAST")
class DeviceActionCollector(private val fragment: DeviceFragment, private val scope: CoroutineScope) : FlowCollector<ActionBase> {
    override suspend fun emit(value: ActionBase) {
        val presenter = fragment.deviceFragmentPresenter
        when (value) {
            is ActionProgress -> {
                // Rebinds row 2 of the controls list with a Unit payload, so the adapter can
                // update the row partly instead of rebinding it in full.
                fragment.getBinding().controlsList.adapter?.notifyItemChanged(2, Unit)
                // The overlay is hidden for true and null; only a device known not to be in
                // registrar mode (false) shows it.
                fragment.getBinding().modeOverlay.visibility = when (fragment.deviceIR.isRegistrarMode()) {
                    true -> {
                        val oldMode = fragment.bluetoothIR2M.getMode()
                        fragment.bluetoothIR2M.setMode(BluetoothController.RegistrarMode)
                        if (oldMode != fragment.bluetoothIR2M.getMode()) fragment.updateMode(fragment.bluetoothIR2M.getMode())
                        View.GONE
                    }
                    false -> View.VISIBLE
                    // When the registrar state is unknown, the controller mode is left as it is
                    // but is still pushed to the fragment.
                    null -> {
                        fragment.updateMode(fragment.bluetoothIR2M.getMode())
                        View.GONE
                    }
                }
            }
            is ActionRefresh -> fragment.getBinding().controlsList.adapter?.notifyItemChanged(0, Unit)
            is ActionUpdate -> fragment.getBinding().controlsList.adapter?.notifyItemChanged(1, Unit)
            is ActionViewsRefresh -> {
                fragment.refreshViews()
                fragment.refreshControls()
            }
            is ActionViewsReady -> fragment.refreshCommandViews()
            is ActionIndexChanged -> fragment.showIndex(fragment.deviceIR.getIndex())
            is ActionDurationChanged -> fragment.showDuration(fragment.deviceIR.getDuration())
            is ActionCommandSent -> {
                fragment.setModeLoaded(true)
                // getModeText must not be null here or the !! throws; text that is not a number
                // falls back to index 0, and a missing title shows empty text.
                val modeText: String = fragment.deviceIR.getModeText()!!
                val modeIndex = modeText.toIntOrNull() ?: 0
                fragment.getBinding().modeTitle.text = fragment.modeTitles[modeIndex] ?: ""
                val oldMode = fragment.bluetoothIR2M.getMode()
                // Example: "4" selects IppMode and "1" selects RegistrarMode; "0", "2" or text
                // that is not a number select FileMode.
                fragment.bluetoothIR2M.setMode(when (modeIndex) {
                    4 -> BluetoothController.IppMode
                    1 -> BluetoothController.RegistrarMode
                    else -> BluetoothController.FileMode
                })
                // Entering IppMode from another mode clears the device data and redraws views
                // before the general updateMode call below.
                if (oldMode != fragment.bluetoothIR2M.getMode() &&
                    fragment.bluetoothIR2M.getMode() == BluetoothController.IppMode) {
                    scope.logDebug("CommandoModeWork")
                    fragment.deviceIR.clearData()
                    fragment.refreshViews()
                    fragment.refreshCommandViews()
                    presenter.showInfo(fragment.getSettings().commandModeText())
                }
                if (oldMode != fragment.bluetoothIR2M.getMode()) fragment.updateMode(fragment.bluetoothIR2M.getMode())
                presenter.updateConnectionState(true)
            }
            is ActionStarted -> {
                fragment.refreshViews()
                fragment.refreshCommandViews()
                presenter.updateConnectionState(true)
                // Data is requested only for DataCommand, and only when UppStartPoint has a name
                // that is not blank.
                if (value.getCommand() == DataCommand) {
                    scope.logDebug("UppStartPoint= ${fragment.deviceIR.getUppStartPoint().getPoint()}")
                    if (fragment.deviceIR.getUppStartPoint().getName().trim().isNotEmpty())
                        presenter.requestData(true, ActionResultDone)
                }
            }
            is ActionMessage -> presenter.handleMessage(value.getMessage())
        }
    }
}
