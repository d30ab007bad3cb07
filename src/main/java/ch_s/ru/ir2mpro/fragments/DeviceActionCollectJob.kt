/*
 * Suspends while feeding the device view model's deviceState flow into a new DeviceActionCollector
 * tied to the caller's scope.
 */
package ch_s.ru.ir2mpro.fragments

import kotlinx.coroutines.CoroutineScope

// Собирает события устройства в DeviceActionCollector.
class DeviceActionCollectJob(private val fragment: DeviceFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.deviceViewModel.deviceState().collect(DeviceActionCollector(fragment, scope))
    }
}
