/*
 * Maps each scan state from the Bluetooth flow onto the device screen. Most branches write one
 * status string from the fragment's settings both to the bound statusText view and to the
 * presenter, and some also change the presenter's connection state. The when is tested from top to
 * bottom, so the specific Scan subtypes must stay above the closing ScanResult branch. Every
 * value, whatever branch it took, is then logged through the scope.
 */
package ch_s.ru.ir2mpro.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.model.ScanAborted
import app.model.ScanBusy
import app.model.ScanCleared
import app.model.ScanConnected
import app.model.ScanDisconnected
import app.model.ScanDone
import app.model.ScanError
import app.model.ScanIdle
import app.model.ScanPending
import app.model.ScanRestarted
import app.model.ScanResult
import app.model.ScanStopped
import app.model.ScanTimeout
import app.util.logDebug

@Suppress("UNCHECKED_CAST")
class BluetoothActionCollector(private val fragment: DeviceFragment, private val scope: CoroutineScope) : FlowCollector<ScanResult> {
    override suspend fun emit(value: ScanResult) {
        val presenter = fragment.deviceFragmentPresenter
        when (value) {
            is ScanIdle, is ScanBusy, is ScanDone, is ScanPending -> {
                // Idle, busy, done and pending all restore the default status, set the connection
                // state to null and reset the presenter.
                fragment.getBinding().statusText.text = fragment.getSettings().defaultStatus()
                presenter.setStatusText(fragment.getSettings().defaultStatus())
                presenter.updateConnectionState(null)
                presenter.reset()
            }
            is ScanConnected -> {
                // Connected, disconnected and restarted set the connection state to false. In the
                // code shown, true comes from DeviceActionCollector on ActionCommandSent and
                // ActionStarted.
                presenter.updateConnectionState(false)
                fragment.getBinding().statusText.text = fragment.getSettings().defaultStatus()
                presenter.setStatusText(fragment.getSettings().defaultStatus())
            }
            is ScanDisconnected -> {
                presenter.updateConnectionState(false)
                fragment.getBinding().statusText.text = fragment.getSettings().disconnectedStatus()
                presenter.setStatusText(fragment.getSettings().disconnectedStatus())
            }
            is ScanCleared -> {
                // Cleared and stopped both show clearedStatus and leave the connection state
                // untouched.
                fragment.getBinding().statusText.text = fragment.getSettings().clearedStatus()
                presenter.setStatusText(fragment.getSettings().clearedStatus())
            }
            is ScanAborted -> {
                fragment.getBinding().statusText.text = fragment.getSettings().abortedStatus()
                presenter.setStatusText(fragment.getSettings().abortedStatus())
            }
            is ScanRestarted -> {
                presenter.updateConnectionState(false)
                fragment.getBinding().statusText.text = fragment.getSettings().defaultStatus()
                presenter.setStatusText(fragment.getSettings().defaultStatus())
            }
            is ScanStopped -> {
                fragment.getBinding().statusText.text = fragment.getSettings().clearedStatus()
                presenter.setStatusText(fragment.getSettings().clearedStatus())
            }
            is ScanError -> {
                // An error sets the connection state to null, as the idle group does, but does not
                // reset the presenter.
                presenter.updateConnectionState(null)
                fragment.getBinding().statusText.text = fragment.getSettings().defaultStatus()
                presenter.setStatusText(fragment.getSettings().defaultStatus())
                scope.logDebug("!!!!!!= ${value.getError()}")
            }
            is ScanTimeout -> {
                fragment.getBinding().statusText.text = fragment.getSettings().timeoutStatus()
                presenter.setStatusText(fragment.getSettings().timeoutStatus())
            }
            is ScanResult -> {
                // Catches any ScanResult not matched above and shows the default status. Because
                // it is a supertype check, it must stay the last branch.
                fragment.getBinding().statusText.text = fragment.getSettings().defaultStatus()
                presenter.setStatusText(fragment.getSettings().defaultStatus())
                scope.logDebug("!!!!!!*= $value")
            }
        }
        // Runs after every branch, so each emitted state is logged once.
        scope.logDebug("bluetoothActionViewModel.state.collect=$value")
    }
}
