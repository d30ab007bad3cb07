/*
 * Always shows exactly one placeholder row. The count is fixed at 1 and the layout is the loading
 * row. Binding writes its text in the theme colours and current language, whatever the position.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceStrings
import app.theme.ThemeColors
import app.ui.viewholders.ViewHolderFactory
import ch_s.ru.ir2mpro.R

/**
 * The device screen's value list while the device has not yet reported its mode: a single
 * "waiting for data" row.
 */
class UnknownModeAdapter(
    private val colorUtil: ThemeColors,
    private val languages: ResourceStrings
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = R.layout.item_row_loading

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Every listener slot is null, since this adapter has no listener to pass.
        return ViewHolderFactory.INSTANCE.createHolder(
            view, viewType, null, null, null, null, null, null, null, null, null, null, null
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ViewHolderFactory.INSTANCE.bindLoadingText(holder, colorUtil, languages)
    }
}
