/*
 * Applies the same pendingState routing as DeviceItemClickListener to ConstraintLayout record
 * rows; other view types are ignored.
 */
package ch_s.ru.ir2mpro.fragments

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import listeners.ActionCallback
import app.parser.MeasureRecord

class DeviceItemTouchListener(private val fragment: DeviceFragment): ActionCallback {
    override fun onAction(view: View, item: MeasureRecord) {
        if (view is ConstraintLayout) {
            // With null no view is stored; false opens the item at once, while true only marks the
            // stored view as selected.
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
