/*
 * Lists history entries with a single layout. Each row gets an ObjectTableViewHolder built here
 * with the option listener. ViewHolderFactory then fills it from the entry using moshi, the theme
 * colours and the strings. Rows can be found by position or by entity id, and setItems is the only
 * way the content is replaced.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.Entity
import app.resources.ResourceStrings
import app.theme.ThemeColors
import app.ui.viewholders.ObjectTableViewHolder
import app.ui.viewholders.ViewHolderFactory
import ch_s.ru.ir2mpro.R
import com.squareup.moshi.Moshi
import listeners.OnOptionClickListener

/**
 * Adapter over stored record-settings entries (registrar or IPP history), one options row each.
 * The list handed in is the one the adapter keeps; [setItems] refills it in place.
 */
class HistorySettingsAdapter(
    private val items: MutableList<Any>,
    private val theme: ThemeColors,
    private val strings: ResourceStrings,
    private val moshi: Moshi,
    private val optionClickListener: OnOptionClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The entry at [position], or null outside the list. */
    fun getItem(position: Int): Entity? = items.getOrNull(position) as? Entity

    /** The position of the entry with [id], or -1 when none has it. */
    fun indexOfId(id: Long): Int = items.indexOfFirst { (it as? Entity)?.id == id }

    fun setItems(list: List<*>) {
        items.clear()
        // Nulls are dropped, so [a, null, b] leaves two rows, a and b.
        list.forEach { if (it != null) items.add(it) }
        // Every row is rebound, since the whole content may differ.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = R.layout.item_row_object_table

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ObjectTableViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false), optionClickListener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions whose item is not an Entity are left unbound.
        val entity = getItem(position) ?: return
        ViewHolderFactory.INSTANCE.bindTableData(holder, entity, moshi, theme, strings)
    }
}
