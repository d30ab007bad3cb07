package ch_s.ru.ir2mpro.fragments

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import listeners.ItemClickCallback
import app.parser.MeasureRecord

class DeviceItemClickListener(private val fragment: DeviceFragment): ItemClickCallback {
    override fun onItemClick(view: View, item: MeasureRecord) {
        // Clicks on views other than ConstraintLayout are ignored.
        if (view is ConstraintLayout) {
            // null means not ready (warning only). false opens the item. true selects it instead
            // of opening.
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
