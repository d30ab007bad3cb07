/*
 * Handles a permission check outcome, and every path reports PermissionChecked to
 * activityStateViewModel exactly once.
 */
package ch_s.ru.ir2mpro

import app.model.PermissionChecked
import app.model.ScanResult
import app.model.SearchStarted
import app.model.SearchStopped

fun MainActivity.checkPermission(result: ScanResult) {
    if (listOf(SearchStarted, SearchStopped).contains(result)) {
        activityStateViewModel.sendBluetoothEvent(PermissionChecked)
    } else {
        // Any other result first shows the dialog with false, then reports.
        mainActivityPresenter.showDialog(false, result)
        activityStateViewModel.sendBluetoothEvent(PermissionChecked)
    }
}
