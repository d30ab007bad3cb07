/*
 * Wraps each given text once, at construction, into a ListItem of the private ListEntry kind. The
 * rows are shown in the list-dialog layout with the popup-menu binder. The items never change
 * afterwards, so a new list needs a new adapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listeners.ItemClickListener
import app.model.ItemKind
import app.model.ListItem
import app.theme.ThemeColors
import app.ui.viewholders.ViewHolderFactory
import ch_s.ru.ir2mpro.R

/**
 * Rows of a list dialog: one text per row, without icon. A tap reports the row and an entry
 * whose id is the row's position and whose title is its text.
 */
class ListItemAdapter(
    list: List<String>,
    private val theme: ThemeColors,
    private val itemClick: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The kind of the entries of a plain list. */
    private object ListEntry : ItemKind()

    // -1 as icon means no icon.
    private val items: List<ListItem> = list.mapIndexed { index, text -> ListItem(-1, text, ListEntry, index) }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = R.layout.item_list_dialog

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Only the item-click slot is filled, the same slot PopupAdapter uses.
        return ViewHolderFactory.INSTANCE.createHolder(
            view, viewType, null, itemClick, null, null, null, null, null, null, null, null, null
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Texts [A, B] give rows A and B carrying 0 and 1, which a tap reports back.
        ViewHolderFactory.INSTANCE.bindPopupMenuItem(holder, items[position], theme)
    }
}
