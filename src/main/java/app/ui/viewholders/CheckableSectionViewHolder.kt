/*
 * Binds one SectionInfo to a checkbox row and styles it from the theme held by an AppSettings.
 * bind sets the label and the checked and enabled state. It installs a click listener that passes
 * the box, position, item and new checked state to the ItemActionListener through
 * updateThrottleTime. Finally it calls applyTheme with the item's tag parsed as an Int.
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
import app.settings.AppSettings
import app.theme.ThemeColors
import app.util.updateThrottleTime

class CheckableSectionViewHolder(
    view: View,
    private val listener: ItemActionListener?,
    private val themeProvider: AppSettings?
) : RecyclerView.ViewHolder(view) {

    private val stateIcons = listOf(9650, 9660)
    private var root: ConstraintLayout? = null
    private var checkBox: AppCompatCheckBox? = null

    private var lastClickTime = 0L

    init {
        root = view.findViewById(R.id.base_list_item)
        checkBox = view.findViewById(R.id.section_check_box)
    }

    private fun applyTheme(
        theme: ThemeColors?,
        integer: Int?
    ) {
        // With no theme the method returns before touching any view, so the row keeps whatever
        // background, colors and text size it already had.
        if(theme == null) return
        // 1) Применяем background для root с закруглёнными уголками
        root?.apply {
            // the row is enabled only when its tag is above 2
            (this.tag as? Int)?.let { this.isEnabled = it > 2 }
            this.background = theme.getBackgroundRipple(
                theme.getShadowColor(),
                theme.primaryColor,
                8,
                false
            )
        }
        // checkbox
        checkBox?.apply {
            // integer is item.tag.toIntOrNull() from bind and is used as a color int: tag "abc"
            // gives null and the theme's primary text color, while a numeric tag replaces that
            // color.
            setTextColor(integer ?: theme.getTextColorPrimary())
            // цвет кружочка/галочки
            buttonTintList = theme.getCheckBoxTintList(theme, 0)
            // фон
            setBackgroundColor(Color.TRANSPARENT)
            textSize = theme.getIconSizeSmall()
        }
    }

    fun bind(
        item: SectionInfo,
        position:Int
    ){
        val theme = themeProvider?.theme
        val integer = item.tag.toIntOrNull()
        checkBox?.apply {
            text = item.name
            // enabled is nullable, and null counts as unchecked.
            isChecked = item.enabled == true
            if (item.sectionType is EnabledSection) {
                isEnabled = (item.sectionType as EnabledSection).enabled
            } else {
                isEnabled = true
            }
            // The listener is replaced on each bind, so it always reports the position and item of
            // the latest bind, and isChecked is read after the click has toggled the box.
            this.setOnClickListener {
                lastClickTime = lastClickTime.updateThrottleTime {
                    listener?.onCheckedChange(
                        this,
                        position,
                        item,
                        this.isChecked
                    )
                }
            }
        }
        applyTheme(theme, integer)
    }

}
