/*
 * Binds a settings row with a Material slider and plus and minus buttons to a SectionInfo, passing
 * user actions to an ItemActionListener. The slider, both buttons and the container are tagged in
 * bind with the item's tag, which is how the listener can tell which item a view belongs to. Touch
 * start and stop on the slider go to the listener through SliderChangeListener, and the buttons
 * report steps of 50 that match the slider's stepSize. Only IndexedSection items set the slider's
 * range and value, and only a selected one gets the ripple background.
 */
package app.ui.viewholders

import ch_s.ru.ir2mpro.R

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import listeners.ItemActionListener
import app.model.SectionInfo
import app.model.IndexedSection
import app.theme.ThemeColors
import app.util.setSliderLabelColors
import com.google.android.material.slider.Slider
import java.util.UUID

/**
 * ViewHolder for slider settings.
 * Displays a label, slider, and +/- selector buttons.
 */
class SliderViewHolder(view: View, listener: ItemActionListener?) : RecyclerView.ViewHolder(view) {

    private val container: ConstraintLayout? = view.findViewById(R.id.container)
    private val labelView: TextView? = view.findViewById(R.id.title)
    private val slider: Slider? = view.findViewById(R.id.slider)
    private val plusButton: ImageFilterView? = view.findViewById(R.id.plus)
    private val minusButton: ImageFilterView? = view.findViewById(R.id.minus)

    /**
     * Set by bind and read by applyTheme, which asserts it is non-null.
     */
    private var sectionItem: SectionInfo? = null

    /**
     * Forwards the start and end of slider touches to the listener.
     */
    class SliderChangeListener(private val onItemActionListener: ItemActionListener?) : Slider.OnSliderTouchListener {

        /**
         * Returns Unit when there is no listener, so a touch on a row without one is ignored.
         */
        override fun onStartTrackingTouch(slider: Slider) =
            onItemActionListener?.onSliderDragStart(slider) ?: Unit

        override fun onStopTrackingTouch(slider: Slider) =
            onItemActionListener?.onSliderDragStop(slider) ?: Unit
    }

    companion object {
        private fun onPlusClicked(listener: ItemActionListener?, view: View) {
            // A step of 50 equals the slider's stepSize, so one press moves the value by one tick.
            listener?.onStepChanged(view, 50)
        }

        private fun onMinusClicked(listener: ItemActionListener?, view: View) {
            listener?.onStepChanged(view, -50)
        }
    }

    init {
        val sliderChangeListener = SliderChangeListener(listener)

        slider?.addOnSliderTouchListener(sliderChangeListener)

        plusButton?.setOnClickListener { view ->
            onPlusClicked(listener, view)
        }

        minusButton?.setOnClickListener { view ->
            onMinusClicked(listener, view)
        }
    }

    private fun applyTheme(theme: ThemeColors) {
        // Items that are not an IndexedSection get the plain background; bind sets sectionItem
        // first.
        val sliderSection = sectionItem!!.sectionType as? IndexedSection
        // Passed as the third argument of getBackgroundRipple, and used only when the section is
        // selected.
        val cornerRadius = sliderSection?.position ?: 0

        container?.apply {
            // Anything other than a selected IndexedSection, including a null flag, gets the flat
            // background.
            if (sliderSection?.selected != true) {
                this.setBackgroundColor(theme.backgroundColor)
            } else {
                this.background = theme.getBackgroundRipple(
                    theme.getBorderWidthLarge(),
                    theme.backgroundColor,
                    cornerRadius,
                    false
                )
            }
        }

        labelView?.apply {
            this.setTextColor(theme.getTextColorPrimary())
            this.textSize = theme.getIconSizeSmall()
        }

        slider?.apply {
            this.trackActiveTintList = theme.checkedTintList
            this.trackInactiveTintList = theme.defaultTintList
            this.thumbTintList = theme.checkedTintList
            this.tickTintList = ColorStateList.valueOf(theme.backgroundColor)

            this.haloTintList = theme.accentTintList

            setSliderLabelColors(theme.primaryColor, theme.getTextColorPrimary())
        }

        plusButton?.apply {
            this.setColorFilter(theme.getIconColor())
            this.background = theme.getBackgroundRipple(
                theme.getBorderWidthLarge(),
                theme.backgroundColor,
                8,
                true
            )
        }

        minusButton?.apply {
            this.setColorFilter(theme.getIconColor())
            this.background = theme.getBackgroundRipple(
                theme.getBorderWidthLarge(),
                theme.backgroundColor,
                8,
                true
            )
        }
    }

    fun bind(item: SectionInfo, theme: ThemeColors) {
        sectionItem = item

        val itemPosition = item.tag

        container?.tag = itemPosition

        labelView?.apply {
            this.text = item.name
        }

        slider?.apply {
            // Converted to Int on the slider and both buttons, while the container keeps the tag
            // unconverted.
            this.tag = itemPosition.toInt()

            when (val myType = item.sectionType) {
                is IndexedSection -> {
                    // The value is assigned after valueFrom and valueTo, so it is checked against
                    // this item's range rather than the previous item's.
                    this.valueFrom = myType.pageSize.toFloat()
                    this.valueTo = myType.total.toFloat()
                    // The Material slider expects the value to lie between valueFrom and valueTo
                    // and, with a step of 50, to sit a multiple of 50 above valueFrom; from 100 to
                    // 1000, an index of 350 fits and 375 does not.
                    this.value = myType.index.toFloat()
                    this.stepSize = 50f
                }
                else -> {}
            }
        }

        minusButton?.apply {
            this.tag = itemPosition.toInt()
        }

        plusButton?.apply {
            this.tag = itemPosition.toInt()
        }

        container?.apply {
            // A new random name is made on every bind.
            this.transitionName = UUID.randomUUID().toString()
        }

        applyTheme(theme)
    }
}
