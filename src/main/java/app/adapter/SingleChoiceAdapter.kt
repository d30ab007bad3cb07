/*
 * Shows the given selectable items in one row layout, which a subclass may replace, as
 * SelectableAdapter does. ViewHolderFactory builds each holder with the choice callback. It binds
 * each item together with its position, the value a tap reports.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listeners.ChoiceClickListener
import app.model.SelectableItem
import app.theme.ThemeColors
import app.ui.viewholders.ViewHolderFactory
import ch_s.ru.ir2mpro.R

/**
 * Rows of a choice dialog, a radio button per row (or the row layout given); the selected item's button is checked. A tap
 * reports the row's position; the owner updates the items' selected flags and notifies the changed rows.
 */
open class SingleChoiceAdapter(
    private val items: List<SelectableItem>,
    private val theme: ThemeColors,
    private val callback: ChoiceClickListener,
    private val rowLayout: Int = R.layout.item_single_choice
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * A single view type: the row layout itself, R.layout.item_single_choice unless another is
     * given.
     */
    override fun getItemViewType(position: Int): Int = rowLayout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolderFactory.INSTANCE.createHolder(
            view, viewType, null, null, null, callback, null, null, null, null, null, null, null
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The checked state comes from the item's own flag on each bind, so it changes only when
        // the owner notifies that row.
        ViewHolderFactory.INSTANCE.bindRadioItem(holder, items[position], position, theme)
    }
}
