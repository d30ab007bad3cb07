/*
 * Shows a mixed list of ListItem rows through a single adapter. getItemViewType picks a layout
 * resource by item class, onCreateViewHolder inflates that layout and maps it to a holder, and
 * onBindViewHolder dispatches by holder class. Every holder receives the same AppSettings and
 * ItemListener. ListAdapter diffs submitted lists against DIFF off the main thread.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemListener
import app.archive.ObjectInputEdit
import app.settings.AppSettings
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.handmode.models.HMAllMeasure
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import ch_s.ru.ir2mpro.handmode.models.HMSheet
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure
import items.ListItem
import ui.handmode.adapter.ActionViewHolder
import ui.handmode.adapter.EditTextViewHolder
import ui.handmode.adapter.MeasureViewHolder
import ui.handmode.adapter.MeasureViewHolder2
import ui.handmode.adapter.PlaceViewHolder
import ui.handmode.adapter.SheetViewHolder

/**
 * List of the hand-mode tree: sheets, places, measure types, catalogue entries, breadcrumb items
 * and edit rows. The view type is the row layout of the item's class.
 */
class PlaceAdapter(
    private val sharedPreferencesRepository: AppSettings?,
    private val listener: ItemListener?
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(DIFF) {

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can inflate it directly. Any
     * class not listed here falls to item_navigation.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is HMSheet -> R.layout.item_sheet
        is HMPlace -> R.layout.item_place
        is HMTypeMeasure -> R.layout.item_measure
        is HMAllMeasure -> R.layout.item_all_measure
        is ObjectInputEdit -> R.layout.item_edit_text
        else -> R.layout.item_navigation
    }

    /**
     * Any view type other than the five listed layouts gets an ActionViewHolder, matching the else
     * branch of getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_sheet -> SheetViewHolder(view, listener, sharedPreferencesRepository)
            R.layout.item_place -> PlaceViewHolder(view, listener, sharedPreferencesRepository)
            R.layout.item_measure -> MeasureViewHolder(view, listener, sharedPreferencesRepository)
            R.layout.item_all_measure -> MeasureViewHolder2(view, listener, sharedPreferencesRepository)
            R.layout.item_edit_text -> EditTextViewHolder(view, listener, sharedPreferencesRepository)
            else -> ActionViewHolder(view, listener, sharedPreferencesRepository)
        }
    }

    /**
     * Holders are matched by class. A holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is SheetViewHolder -> holder.bind(item)
            is PlaceViewHolder -> holder.bind(item)
            is MeasureViewHolder -> holder.bind(item)
            is MeasureViewHolder2 -> holder.bind(item)
            is EditTextViewHolder -> holder.bind(item)
            is ActionViewHolder -> holder.bind(item)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ListItem>() {
            // Rows count as the same item only when both class and id match. For example, an
            // HMPlace with id 3 and an HMSheet with id 3 are distinct rows.
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
                oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id

            // Contents are compared with equals, and for HMTypeMeasure also by instanceId, so a
            // changed instanceId triggers a rebind whatever equals decides. For any other class
            // both sides are null, and only equals counts.
            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
                oldItem == newItem && (oldItem as? HMTypeMeasure)?.instanceId == (newItem as? HMTypeMeasure)?.instanceId
        }
    }
}
