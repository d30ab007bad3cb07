/*
 * Shows the owner's device list without copying it. Each position's item type picks a layout, and
 * the layout id doubles as the view type. ViewHolderFactory builds the holder for that layout and
 * binds the item with the theme colours. Clicks reach itemClick through every holder.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listeners.ViewClickListener
import app.model.DeviceItem
import app.model.Header
import app.model.MessageItem
import app.theme.ThemeColors
import app.ui.viewholders.ViewHolderFactory
import ch_s.ru.ir2mpro.R

/**
 * The search list: header rows, a message row (e.g. Bluetooth off) and device rows, chosen by
 * each item's type. The list is changed in place by its owner, who sends the notify calls.
 */
class DeviceListAdapter(
    private val data: MutableList<DeviceItem>,
    private val colorUtil: ThemeColors,
    private val itemClick: ViewClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = data.size

    // The view type is the layout to inflate, which also picks the holder in ViewHolderFactory.
    override fun getItemViewType(position: Int): Int = when (data[position].itemType) {
        is Header -> R.layout.item_row_device_header
        is MessageItem -> R.layout.item_row_device_message
        else -> R.layout.item_row_device
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Only the device-click listener slot is filled; every other listener slot stays null.
        return ViewHolderFactory.INSTANCE.createHolder(
            view, viewType, itemClick, null, null, null, null, null, null, null, null, null, null
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the shared list at bind time, so a change by the owner shows once its notify call
        // rebinds the row.
        ViewHolderFactory.INSTANCE.bindDeviceItem(holder, data[position], colorUtil)
    }
}
