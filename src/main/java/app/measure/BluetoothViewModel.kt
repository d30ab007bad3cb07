/*
 * Keeps the latest Bluetooth scan result in a StateFlow that starts at BluetoothIdle.
 * sendBluetoothEvent replaces it inside viewModelScope, so collectors see only the newest value
 * and an equal repeat is not emitted again.
 */
package app.measure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.BluetoothIdle
import app.model.ScanResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BluetoothViewModel : ViewModel() {

    private val bluetoothState = MutableStateFlow<ScanResult>(BluetoothIdle)

    val getBluetoothState :StateFlow<ScanResult> get() = bluetoothState

    fun sendBluetoothEvent(bluetoothEvent: ScanResult) {
        viewModelScope.launch {
            bluetoothState.value = bluetoothEvent
        }
    }

}
