package ch_s.ru.ir2mpro.fragments

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import listeners.ItemClickCallback
import app.parser.MeasureRecord

class DeviceItemTouchListener(private val fragment: DeviceFragment): ItemClickCallback {
    override fun onItemClick(view: View, item: MeasureRecord) {
        // Same rules as DeviceItemClickListener: only ConstraintLayout views react.
        if (view is ConstraintLayout) {
            // null warns, false opens the item, true selects it.
            when(fragment.getPendingStateOf()) {
                null -> fragment.deviceFragmentPresenter.showWarning(fragment.getSettingsOf().notReadyText())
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
