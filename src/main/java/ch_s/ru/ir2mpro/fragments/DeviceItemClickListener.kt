/*
 * Handles an action on a measurement record row, but only when the view is a ConstraintLayout; the
 * fragment's pendingState decides the outcome.
 */
package ch_s.ru.ir2mpro.fragments

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import listeners.ActionCallback
import app.parser.MeasureRecord

class DeviceItemClickListener(private val fragment: DeviceFragment): ActionCallback {
    override fun onAction(view: View, item: MeasureRecord) {
        if (view is ConstraintLayout) {
            // null warns that the device is not ready, false stores the view and opens the item,
            // and true stores the view and marks it selected.
            when(fragment.pendingState) {
                null -> fragment.deviceFragmentPresenter.showWarning(fragment.getSettings().notReadyText())
                false -> {
                    fragment.setItemView(view)
                    fragment.deviceFragmentPresenter.openItem()
                }
                else -> {
                    fragment.setItemView(view)
                    fragment.setItemSelected(true)
                }
            }
        }
    }
}
