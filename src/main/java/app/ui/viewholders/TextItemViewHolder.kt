/*
 * Binds a row with a title and a subtitle to a SectionInfo and passes taps on the whole row to an
 * ItemActionListener. A tap is forwarded, through a throttle, only when the bound section is a
 * TimedSection whose active flag is true; any other row ignores it. The same flag chooses between
 * a ripple background, which uses the section's delay, and a flat one. bind stores the item before
 * theming, and the click handler reads that stored item.
 */
package app.ui.viewholders

import ch_s.ru.ir2mpro.R

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import listeners.ItemActionListener
import app.model.SectionInfo
import app.model.TimedSection
import app.theme.ThemeColors
import app.util.updateThrottleTime
import java.util.UUID

/**
 * ViewHolder for items with a title and a subtitle.
 * Tapping the row passes the item to the listener when its section is enabled.
 */
class TextItemViewHolder(view: View, listener: ItemActionListener?) : RecyclerView.ViewHolder(view) {

    private val container: ConstraintLayout? = view.findViewById(R.id.container)
    private val titleView: TextView? = view.findViewById(R.id.title)
    private val subtitleView: TextView? = view.findViewById(R.id.subtitle)
    private var sectionItem: SectionInfo? = null
    /**
     * Time of the last forwarded tap, stored on the holder by the static click handler.
     */
    private var lastClickTime: Long = 0

    companion object {
        private fun notifyItemClicked(listener: ItemActionListener?, view: View, sectionItem: SectionInfo) {
            listener?.onItemClick(view, sectionItem)
        }

        private fun onItemClicked(holder: TextItemViewHolder, listener: ItemActionListener?, view: View) {
            // Only enabled sections forward the tap
            val currentItem = holder.sectionItem ?: return

            // Other section types and a null section drop the tap.
            currentItem?.sectionType?.let { section ->
                when(section) {
                    is TimedSection -> {
                        if(section.active) {
                            // The item passed on is the one stored at the last bind, not one read
                            // from the view's tag.
                            holder.lastClickTime = updateThrottleTime(holder.lastClickTime) {
                                notifyItemClicked(listener, view, currentItem)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    init {
        view.setOnClickListener { v ->
            onItemClicked(this, listener, v)
        }
    }

    private fun applyTheme(theme: ThemeColors) {
        // Items that are not a TimedSection are drawn like disabled rows; bind sets sectionItem
        // first.
        val stringSection = sectionItem?.sectionType as? TimedSection

        container?.apply {
            // Non-timed and inactive sections share the flat background.
            if(stringSection == null || !stringSection.active) {
                this.setBackgroundColor(theme.backgroundColor)
            }
            else {
                // The delay value is passed as the third argument of getBackgroundRipple.
                val cornerRadius = stringSection.delay

                this.background = theme.getBackgroundRipple(
                    theme.getBorderWidthLarge(),
                    theme.backgroundColor,
                    cornerRadius,
                    false
                )
            }
        }

        titleView?.apply {
            this.setTextColor(theme.getTextColorPrimary())
            this.textSize = theme.getIconSizeSmall()
        }

        subtitleView?.apply {
            this.setTextColor(theme.getTextColorSecondary())
            this.textSize = theme.getSmallTextSize()
        }
    }

    fun bind(item: SectionInfo, theme: ThemeColors) {
        sectionItem = item

        container?.tag = item.tag

        titleView?.apply {
            this.text = item.name
        }

        subtitleView?.apply {
            this.text = item.subtitle
        }

        container?.apply {
            // A new random name is made on every bind.
            this.transitionName = UUID.randomUUID().toString()
        }

        applyTheme(theme)
    }
}
