/*
 * Binds a section entry to a row showing its name and subtitle. Clicks are forwarded to the
 * listener only when the item's section type is an expanded LevelSection. `bind` stores the item
 * in `currentItem`, which both the click handler and `applyTheme` read, so `bind` must set it
 * before `applyTheme` runs. Expanded level sections get a ripple background built with their
 * level; every other entry gets the plain trailing colour, so only clickable rows look pressable.
 */
package app.ui.viewholders

import ch_s.ru.ir2mpro.R

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerViewHolder
import app.model.LevelSection
import app.model.SectionInfo
import app.theme.ThemeColors
import listeners.ItemActionListener
import app.util.updateThrottleTime
import java.util.UUID

/**
 * Shows a section entry with a title and a subtitle; only expanded entries react to clicks.
 */
internal class SectionItemViewHolder(
    view: View,
    private val listener: ItemActionListener?
) : RecyclerViewHolder(view) {

    private val container: ConstraintLayout? = itemView.findViewById(R.id.container)
    private val titleView: TextView? = itemView.findViewById(R.id.txtItemTitle)
    private val subtitleView: TextView? = itemView.findViewById(R.id.txtSubTitle)

    /**
     * Holds the value returned by `updateThrottleTime`, which is passed back to it on the next
     * click.
     */
    private var lastClickTime: Long = 0L
    /**
     * Null until the first `bind`, so earlier clicks return at once.
     */
    private var currentItem: SectionInfo? = null

    init {
        // Installed once; it reads `currentItem` when clicked, so rebinding needs no new listener.
        itemView.setOnClickListener { view -> onItemClick(view) }
    }

    fun bind(item: SectionInfo, theme: ThemeColors) {
        currentItem = item
        container?.tag = item.tag
        titleView?.text = item.name
        subtitleView?.text = item.subtitle
        // A new random name is made on every bind, so a recycled row never keeps its previous
        // transition name.
        container?.transitionName = UUID.randomUUID().toString()
        applyTheme(theme)
    }

    private fun onItemClick(view: View) {
        val item = currentItem ?: return
        // Items whose section type is not a LevelSection never reach the listener.
        val section = item.sectionType as? LevelSection ?: return
        if (!section.expanded) {
            return
        }

        // The listener call goes through `updateThrottleTime`, and the returned time is kept for
        // the next click.
        lastClickTime =
            updateThrottleTime(lastClickTime) {
                listener?.onItemClick(view, item)
            }
    }

    private fun applyTheme(theme: ThemeColors) {
        // Assumes bind has set currentItem; section types other than LevelSection get the plain
        // background.
        val info = currentItem!!
        val section = info.sectionType as? LevelSection

        container?.let {
            if (section == null || !section.expanded) {
                it.setBackgroundColor(theme.trailingColor)
            } else {
                it.background =
                    theme.getBackgroundRipple(
                        theme.pressedStateColor,
                        theme.trailingColor,
                        section.level,
                        false
                    )
            }
        }

        titleView?.apply {
            setTextColor(theme.strokeColor)
            textSize = theme.radius
        }

        subtitleView?.apply {
            setTextColor(theme.grayColor)
            textSize = theme.cornerRadiusMedium
        }
    }
}
