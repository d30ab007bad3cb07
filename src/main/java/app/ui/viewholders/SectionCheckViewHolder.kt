/*
 * Binds one SectionInfo to a checkbox row styled with a ThemeColors passed into bind. The click
 * listener is replaced on every bind. It passes the box, -1 as the position, the item and the new
 * checked state to the ItemActionListener through updateThrottleTime.
 */
package app.ui.viewholders

import listeners.ItemActionListener
import app.model.EnabledSection
import app.model.SectionInfo
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Color
import android.view.View
import ch_s.ru.ir2mpro.R
import app.theme.ThemeColors
import app.util.updateThrottleTime

class SectionCheckViewHolder(
    view: View,
    private val listener: ItemActionListener?
) : RecyclerView.ViewHolder(view) {

    private var root: ConstraintLayout? = null
    private var checkBox: AppCompatCheckBox? = null
    private var lastClickTime = 0L

    init {
        root = view.findViewById(R.id.base_list_item)
        checkBox = view.findViewById(R.id.check_box)
    }

    private fun applyTheme(
        theme: ThemeColors
    ) {
        // Root gets a flat primary-color background, not a ripple.
        root?.setBackgroundColor(theme.primaryColor)
        checkBox?.apply {
            setTextColor(theme.getTextColorPrimary())
            buttonTintList = theme.getCheckBoxTintList(theme, 0)
            setBackgroundColor(Color.TRANSPARENT)
            textSize = theme.getIconSizeSmall()
        }
    }

    fun bind(
        item: SectionInfo,
        theme: ThemeColors
    ){
        // The item's tag is stored on root on every bind.
        root?.tag = item?.tag
        checkBox?.apply {
            text = item.name
            // A null enabled value leaves the box unchecked.
            isChecked = item.enabled == true
            // isEnabled follows the section for boolean sections; other types are always enabled.
            if (item.sectionType is EnabledSection) {
                isEnabled = (item.sectionType as EnabledSection).enabled
            } else {
                isEnabled = true
            }
            this.setOnClickListener {
                lastClickTime = lastClickTime.updateThrottleTime {
                    // The position is always -1 here, so receivers identify the row only through
                    // item.
                    listener?.onCheckedChange(
                        this,
                        -1,
                        item,
                        this.isChecked
                    )
                }
            }
        }
        applyTheme(theme)
    }

}
