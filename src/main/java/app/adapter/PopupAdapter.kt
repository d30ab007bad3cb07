/*
 * Shows a fixed list of ListItem entries in one popup-menu layout. ViewHolderFactory builds the
 * holders with itemClick and binds each entry's icon and title with the theme colours.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listeners.ItemClickListener
import app.model.ListItem
import app.theme.ThemeColors
import app.ui.viewholders.ViewHolderFactory
import ch_s.ru.ir2mpro.R

/**
 * Rows of a popup menu: icon and title per entry; a tap reports the row and its entry.
 */
class PopupAdapter(
    private val data: List<ListItem>,
    private val colorUtil: ThemeColors,
    private val itemClick: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = R.layout.item_popup_menu

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The item-click slot is the only one filled, the same slot ListItemAdapter uses.
        return ViewHolderFactory.INSTANCE.createHolder(
            view, viewType, null, itemClick, null, null, null, null, null, null, null, null, null
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds the entry at position straight from data; nothing is copied or filtered.
        ViewHolderFactory.INSTANCE.bindPopupMenuItem(holder, data[position], colorUtil)
    }
}
