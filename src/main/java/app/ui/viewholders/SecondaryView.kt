/*
 * Shows one action row of the count list. bind stores the row's position in the container's tag
 * and shows the matching label. The click handler, set once in init, reads that tag back on every
 * tap. Each tap goes through updateThrottleTime, which receives the stored time and whose result
 * replaces it.
 */
package app.ui.viewholders

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import listeners.ActionHandler
import app.parser.MeasureRecord
import app.resources.ResourceStrings
import app.theme.ThemeColors
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.R

/**
 * The action row between the value rows and the menu rows of the count list: shows the value
 * label of its position and reports a tap, throttled, as a key press with that position.
 */
class SecondaryView(
    view: View,
    actionHandler: ActionHandler?
) : RecyclerView.ViewHolder(view) {

    private val container: ConstraintLayout? = view.findViewById(R.id.container)
    private val titleView: TextView? = view.findViewById(R.id.title)
    private var lastClickTime: Long = 0

    init {
        container?.setOnClickListener { clicked ->
            // A container without an Int tag reports position -1.
            val position = clicked.tag as? Int ?: -1
            lastClickTime = updateThrottleTime(lastClickTime) {
                actionHandler?.onAction(position)
            }
        }
    }

    fun bind(deviceIR: MeasureRecord, position: Int, theme: ThemeColors, strings: ResourceStrings?) {
        // The position travels in the tag because the listener is set only once, while the holder
        // is rebound to other positions.
        container?.tag = position
        titleView?.apply {
            strings?.let {
                val valueLabels = it.protectionModeNames()
                // Labels are taken from protectionModeNames by position. A position past the end
                // gives an empty title, and when strings is null the text is left as it was.
                text = valueLabels.getOrElse(position) { "" }
            }
            setTextColor(theme.getTextColorPrimary())
        }
    }
}
