/*
 * Maps each settings row's section type to a layout, which also serves as the view type.
 * ViewHolderFactory builds the matching holder with the optional action listener and binds the row
 * with the current theme. The owner replaces the whole list and the theme together through update.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.CollapsedSection
import app.model.CountSection
import app.model.EnabledSection
import app.model.IndexedSection
import app.model.SectionInfo
import app.model.TimedSection
import app.theme.ThemeColors
import app.ui.viewholders.ViewHolderFactory
import ch_s.ru.ir2mpro.R
import listeners.ItemActionListener

/**
 * Adapter over settings rows; the row layout follows the section type: CollapsedSection a header,
 * CountSection a switch, TimedSection a text row, EnabledSection a check box, IndexedSection a
 * slider and any other (LevelSection) a clickable item. Row events go to [listener].
 */
class SettingsAdapter(
    private var items: List<SectionInfo>,
    private var theme: ThemeColors,
    private val listener: ItemActionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Shows [list] with [colors]; every row is bound again. */
    fun update(list: List<SectionInfo>, colors: ThemeColors) {
        items = list
        theme = colors
        // A theme change touches every row, so all rows are rebound rather than only the changed
        // ones.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Example: [CollapsedSection, IndexedSection] gives item_section_spinner then
     * item_section_slider; a type matching none of the five falls to item_section_item.
     */
    override fun getItemViewType(position: Int): Int = when (items[position].sectionType) {
        is CollapsedSection -> R.layout.item_section_spinner
        is CountSection -> R.layout.item_section_switch
        is TimedSection -> R.layout.item_section_text
        is EnabledSection -> R.layout.item_section_check
        is IndexedSection -> R.layout.item_section_slider
        else -> R.layout.item_section_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Only the action-listener slot is filled, and it may be null.
        return ViewHolderFactory.INSTANCE.createHolder(
            view, viewType, null, null, null, null, null, listener, null, null, null, null, null
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the theme field, which update replaces before notifying.
        ViewHolderFactory.INSTANCE.bindSectionItem(holder, items[position], theme)
    }
}
