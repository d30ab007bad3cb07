/*
 * Binds a section header row with the item's name and a progress spinner that rotates while
 * `item.enabled` is true. A CollapsedSection shows its title in capitals while collapsed. One
 * rotation animation is built per holder and reused. The spinner starts only when none is attached
 * and is cleared when hidden, so rebinding an item that is still enabled keeps the spin running
 * smoothly. The row has no click handling.
 */
package app.ui.viewholders

import ch_s.ru.ir2mpro.R

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerViewHolder
import app.model.CollapsedSection
import app.model.SectionInfo
import app.theme.ThemeColors

/**
 * Renders section header items that optionally show a rotating progress spinner.
 */
internal class SpinnerViewHolder(
    view: View
) : RecyclerViewHolder(view) {

    private val container: ConstraintLayout? = itemView.findViewById(R.id.container)
    private val titleView: TextView? = itemView.findViewById(R.id.txtTitle)
    private val progressView: ImageView? = itemView.findViewById(R.id.imgSpinner)
    /**
     * Built once in `init` and reused by every bind of this holder.
     */
    private val rotateAnimation: RotateAnimation

    init {
        val startDegrees = 0.0f
        val endDegrees = 360.0f
        val pivotType = Animation.RELATIVE_TO_SELF
        val pivotValue = 0.5f

        // One full turn per second about the view's centre, at constant speed, repeating until
        // cleared.
        rotateAnimation =
            RotateAnimation(
                startDegrees,
                endDegrees,
                pivotType,
                pivotValue,
                pivotType,
                pivotValue
            ).apply {
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
                duration = 1_000L
            }
    }

    fun bind(item: SectionInfo, theme: ThemeColors) {
        container?.tag = item.tag
        titleView?.let { title ->
            title.text = item.name

            val section = item.sectionType
            // For other section types, `isAllCaps` keeps whatever a previous bind set on this
            // recycled view.
            if (section is CollapsedSection) {
                title.isAllCaps = section.collapsed
            }
        }

        // A null `enabled` counts as false and hides the spinner.
        setSpinnerVisible(item.enabled == true)
        applyTheme(theme)
    }

    private fun setSpinnerVisible(visible: Boolean) {
        if (visible) {
            progressView?.let { spinner ->
                spinner.visibility = View.VISIBLE
                // Skips the restart when already spinning, so repeated binds do not reset the
                // rotation.
                val shouldStartAnimation = spinner.animation == null
                if (shouldStartAnimation) {
                    spinner.startAnimation(rotateAnimation)
                }
            }
        } else {
            progressView?.let { spinner ->
                spinner.visibility = View.GONE
                spinner.animate().cancel()
                // Clearing the animation means the next show starts a fresh rotation.
                spinner.animation = null
            }
        }
    }

    private fun applyTheme(theme: ThemeColors) {
        container?.setBackgroundColor(theme.trailingColor)
        titleView?.let {
            it.setTextColor(theme.focusColor)
            it.textSize = theme.opacityMuted
        }
        progressView?.setColorFilter(theme.successColor)
    }
}
