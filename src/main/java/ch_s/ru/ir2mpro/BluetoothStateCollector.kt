/*
 * Reacts to each Bluetooth ScanResult by updating the activity's presenter, launching the system
 * enable prompt, or reporting back to activityStateViewModel. It keeps no state between values,
 * and the scope it holds is used only for logging.
 */
package ch_s.ru.ir2mpro

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.ActivityInfo
import app.model.BluetoothError
import app.model.BluetoothIdle
import app.model.EnableRequest
import app.model.EnableRequested
import app.model.Ignored
import app.model.PermissionsSearchListen
import app.model.ScanResult
import app.model.ScanStarted
import app.model.ScanStopped
import app.model.SearchStarted
import app.model.SearchStopped
import app.util.logObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class BluetoothStateCollector(
    private val activity: MainActivity,
    private val scope: CoroutineScope
) : FlowCollector<ScanResult> {

    override suspend fun emit(value: ScanResult) {
        when (value) {
            is BluetoothIdle -> Unit
            is PermissionsSearchListen -> {
                // The permission payload is cached in the presenter before the branch logs it.
                activity.mainActivityPresenter.setCacheValue(value.value)
                scope.logObject("is BluetoothEventPermissionsSearchListen ->${value.value}")
            }

            EnableRequest -> {
                // Orientation is locked to the current rotation before the enable prompt starts,
                // and EnableRequested goes to the view model only after the launch call.
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LOCKED
                activity.locationSettingsLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).apply {
                    addFlags(0)
                })
                activity.activityStateViewModel.sendBluetoothEvent(EnableRequested)
            }

            // Search, scan and Ignored states show the dialog with true, while BluetoothError
            // below passes false; BluetoothIdle and any other value change nothing.
            SearchStarted, SearchStopped, ScanStarted.INSTANCE, ScanStopped.INSTANCE, is Ignored -> activity.mainActivityPresenter.showDialog(
                true,
                value
            )

            is BluetoothError -> {
                activity.mainActivityPresenter.showDialog(false, value)
            }

            else -> Unit
        }
        // Runs for every value, including those no branch acted on.
        scope.logObject("bluetoothActionViewModel.state.collect=$value")
    }
}
