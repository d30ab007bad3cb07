/*
 * Collects the Bluetooth view model's scan-state flow into a new BluetoothActionCollector bound to
 * the given scope; the call suspends for as long as collection runs.
 */
package ch_s.ru.ir2mpro.fragments

import kotlinx.coroutines.CoroutineScope

// Собирает состояния bluetooth-действий в BluetoothActionCollector.
class BluetoothActionCollectJob(private val fragment: DeviceFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.bluetoothViewModel.getBluetoothState.collect(BluetoothActionCollector(fragment, scope))
    }
}
