/*
 * Every event defaults to a no-op, so one listener can serve a mixed settings list. The slider
 * pair brackets a single drag, and the start call comes before the stop call.
 */
package listeners

import android.view.View
import app.model.SectionInfo
import com.google.android.material.slider.Slider

/**
 * Events of settings rows (text, check box, switch, slider). A screen overrides the ones its
 * rows raise.
 */
interface ItemActionListener {
    fun onItemClick(view: View, item: SectionInfo) {}

    /**
     * Passes the position and the new checked state together, so the handler does not have to read
     * them from the view.
     */
    fun onCheckedChange(view: View, position: Int, item: SectionInfo, checked: Boolean) {}

    fun onSwitchChanged(view: View, checked: Boolean) {}

    fun onSliderDragStart(slider: Slider) {}

    fun onSliderDragStop(slider: Slider) {}

    fun onStepChanged(view: View, step: Int) {}
}
