/*
 * Suspends while collecting the activity's Bluetooth state flow, handing each value to a
 * BluetoothStateCollector.
 */
package ch_s.ru.ir2mpro

import kotlinx.coroutines.CoroutineScope

suspend fun MainActivity.observeBluetoothState(scope: CoroutineScope) {
    activityStateViewModel.getBluetoothState.collect(BluetoothStateCollector(this,scope))
}
