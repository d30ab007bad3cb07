package app.measure

import androidx.lifecycle.Z_2
import androidx.lifecycle.a0_2
import app.model.BluetoothIdle
import app.model.ScanResult
import app.coroutines.g_2
import h4.x_2

class BluetoothViewModel : Z_2() {

    /**
     * Starts as BluetoothIdle, so readers see a state before any event is sent.
     */
    private val bluetoothState = h4.z_2.a<ScanResult>(BluetoothIdle)

    val getBluetoothState :x_2<ScanResult> get() = bluetoothState

    /**
     * Each event overwrites the current value.
     */
    fun sendBluetoothEvent(bluetoothEvent: ScanResult) {
        g_2.d(a0_2.a(this)) {
            bluetoothState.value = bluetoothEvent
        }
    }

}
