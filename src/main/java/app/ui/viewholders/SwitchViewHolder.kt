/*
 * Binds a row with a SwitchMaterial to a SectionInfo and reports changes to an ItemActionListener.
 * A CountSection supplies the checked state from visible, and its loading flag enables the switch,
 * the row tap and the ripple background. Changes made by bind itself are held back by the
 * isBinding flag, so only user changes reach the listener, through a throttle. bind must set
 * sectionItem before applyTheme reads it.
 */
package app.ui.viewholders

import ch_s.ru.ir2mpro.R

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import listeners.ItemActionListener
import app.model.SectionInfo
import app.model.CountSection
import app.theme.ThemeColors
import app.util.updateThrottleTime
import com.google.android.material.switchmaterial.SwitchMaterial
import java.util.UUID

/**
 * ViewHolder for switch items (checkbox-like items).
 * Displays a label and a toggle switch.
 * Tapping the row toggles the switch state when the section is enabled.
 */
class SwitchViewHolder(view: View, listener: ItemActionListener?) : RecyclerView.ViewHolder(view) {
    
    /**
     * Shared by the switch listener and the row tap; each stores the time returned by
     * updateThrottleTime.
     */
    private var lastActionTime: Long = 0

    /**
     * True only while bind sets isChecked, so rebinding a recycled row does not report a change.
     */
    private var isBinding = false
    
    private val container: ConstraintLayout? = view.findViewById(R.id.container)
    private val switchView: SwitchMaterial? = view.findViewById(R.id.switch_item)
    
    private var sectionItem: SectionInfo? = null
    
    init {
        switchView?.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isBinding) return@setOnCheckedChangeListener
            // Switch changes by the user pass through the throttle before they reach
            // onSwitchChanged.
            lastActionTime = updateThrottleTime(lastActionTime) {
                listener?.onSwitchChanged(compoundButton, isChecked)
            }
        }
        
        // Tapping the row toggles the switch when the section is enabled
        view.setOnClickListener { itemView ->
            sectionItem?.sectionType?.let { section ->
                if (section is CountSection && section.loading) {
                    // Tapping the row flips the switch, and the flip then goes through the
                    // switch's own change listener.
                    lastActionTime = updateThrottleTime(lastActionTime) {
                        switchView?.let { it.isChecked = !it.isChecked }
                    }
                }
            }
        }
    }
    
    fun bind(item: SectionInfo, theme: ThemeColors) {
        sectionItem = item
        
        container?.tag = item.tag

        switchView?.let {
            it.tag = item.tag
            it.text = item.name

            // Any section that is not a CountSection shows unchecked.
            isBinding = true
            when(val section = item.sectionType) {
                is CountSection -> {
                    it.isChecked = section.visible
                }
                else -> it.isChecked = false
            }
            isBinding = false
        }

        // A new random name is made on every bind.
        container?.transitionName = UUID.randomUUID().toString()
        
        applyTheme(theme)
    }
    
    private fun applyTheme(theme: ThemeColors) {
        // Any other section type is themed as not loading; bind must set sectionItem
        // before calling this.
        val section = sectionItem?.sectionType as? CountSection

        container?.apply {
            // The ripple, drawn with the section's count as the third argument, is used only while
            // loading is true.
            if(section?.loading != true) {
                this.setBackgroundColor(theme.backgroundColor)
            }
            else {
                this.background = theme.getBackgroundRipple(
                    theme.getBorderWidthLarge(),
                    theme.backgroundColor,
                    section.count,
                    false
                )
            }
        }

        switchView?.apply {
            // The switch is disabled for anything other than a CountSection whose loading is true.
            this.isEnabled = section?.loading == true
            this.trackTintList = theme.getSwitchTrackTintList(theme, 0)
            this.thumbTintList = theme.getSwitchThumbTintList(theme, 0)
            this.setTextColor(theme.getTextColorPrimary())
            this.textSize = theme.getIconSizeSmall()
        }
    }
}
