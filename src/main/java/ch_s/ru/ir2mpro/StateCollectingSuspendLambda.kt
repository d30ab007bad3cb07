/*
 * Collects snackViewModel.locationFlow, discarding every value, until the flow ends or is
 * cancelled.
 */
package ch_s.ru.ir2mpro

import kotlinx.coroutines.flow.collect

suspend fun MainActivity.collectSnackState() {
    snackViewModel.locationFlow.collect()
}
