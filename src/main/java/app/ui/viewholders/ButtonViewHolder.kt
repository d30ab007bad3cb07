/*
 * Binds one row of a command grid to a MeasureRecord and reports taps on it through an
 * ActionHandler. Positions 0 to 3 show a protection mode label with the value of one command,
 * positions 5 to 11 show a measurer text with its unit, and any other position keeps what an
 * earlier bind left in the views. bind stores the position in the container's tag; the click
 * handler reads that tag to report the key, and applyTheme reads it to enable the row. The icon is
 * a looping spinner that shows while the row's command is absent from the record and is hidden
 * once it is present.
 */
package app.ui.viewholders

import ch_s.ru.ir2mpro.R

import android.graphics.Typeface
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import listeners.ActionHandler
import app.model.ActionBase
import app.model.FlagCommand
import app.model.InfoCommand
import app.model.ItemKindFourth
import app.model.ItemKindSecond
import app.parser.MeasureRecord
import app.resources.ResourceStrings
import app.settings.AppSettings
import app.theme.ThemeColors
import app.util.updateThrottleTime
import java.util.UUID

/**
 * ViewHolder for a command button with label.
 * Handles click with debounce and animation.
 */
class ButtonViewHolder(
    view: View,
    actionHandler: ActionHandler?,
    private val device: AppSettings?
) : RecyclerView.ViewHolder(view) {

    private val container: ConstraintLayout? = view.findViewById(R.id.container)
    private val titleView: TextView? = view.findViewById(R.id.button_title)
    private val statusView: TextView? = view.findViewById(R.id.status)
    private val iconView: ImageView? =
        view.findViewById(R.id.icon)
    private val valueView: TextView? = view.findViewById(R.id.value)

    private var deviceIR: MeasureRecord? = null
    /**
     * Time of the last click that got through; each click passes it to updateThrottleTime and
     * stores the result in its place.
     */
    private var lastAnimTime: Long = 0

    // Up and down pointing triangles
    private val charCodes: List<Int> = listOf(9650, 9660)

    // Spin animation for busy indicator
    private var spinAnimation: RotateAnimation = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )

    companion object {
        private fun notifyKeyPressed(actionHandler: ActionHandler?, position: Int) {
            actionHandler?.onAction(position)
        }
    }

    /**
     * Filled with four random names in init, so positions 0 to 3 keep the same transition name for
     * the life of this holder.
     */
    private var transitionNames: MutableList<String> = ArrayList()

    init {
        for (child in view.allViews) {
            // Only the child whose id is the container gets the listener, and that is the view
            // whose tag bind sets to the position.
            if (child.id in listOf(R.id.container)) {
                child.setOnClickListener { itemView ->
                    onKeyClicked(actionHandler, itemView)
                }
            }
        }

        while (transitionNames.size < 4) {
            transitionNames.add(UUID.randomUUID().toString())
        }

        // Configure spin animation
        spinAnimation.apply {
            interpolator = LinearInterpolator()
            duration = 1000
            // The rotation has no repeat count; restarting it from onAnimationEnd is what keeps it
            // spinning, one full turn per 1000 ms.
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    iconView?.startAnimation(spinAnimation)
                }
            })
        }

        // Start spinning animation immediately
        iconView?.startAnimation(spinAnimation)
    }

    private fun onKeyClicked(actionHandler: ActionHandler?, view: View) {
        // A missing or non-Int tag is reported as position -1 rather than throwing.
        val position = view.getTag() as? Int ?: -1
        lastAnimTime = updateThrottleTime(lastAnimTime) {
            notifyKeyPressed(actionHandler, position)
        }
    }

    private fun applyTheme(theme: ThemeColors) {
        container?.apply {
            // The tag must already be an Int, so bind has to set it before this runs; rows at
            // positions 0 to 2 are disabled and 3 onward enabled.
            val position = tag as Int
            this.isEnabled = position > 2
            this.background = theme.getBackgroundRipple(
                theme.getBorderWidthLarge(),
                theme.backgroundColor,
                8,
                false,
            )
        }

        titleView?.apply {
            this.setTextColor(theme.getOutlineColor())
            this.textSize = theme.labelTextSize.toFloat()
        }

        statusView?.apply {
            this.setTextColor(theme.getAccentColor())
            this.textSize = theme.labelTextSize.toFloat()
        }

        valueView?.apply {
            this.setTextColor(theme.getTextColorPrimary())
            this.setTextSize(theme.getIconSizeSmall())
            setTypeface(this.typeface, Typeface.BOLD)
        }

        iconView?.apply {
            setColorFilter(theme.getAccentColor())
        }
    }

    private fun updateSpinner(visible: Boolean) {
        if (visible) {
            iconView?.apply {
                this.visibility = View.VISIBLE
                // Starts the rotation only when none is attached, so repeated binds do not restart
                // a spin that is already running.
                if (this.animation == null) {
                    this.startAnimation(spinAnimation)
                }
            }
        } else {
            iconView?.apply {
                // Clearing the view animation as well as cancelling the property animator is what
                // stops the rotation before the icon is hidden.
                this.animate().cancel()
                this.animation = null
                this.visibility = View.GONE
            }
        }
    }

    fun bind(deviceIR: MeasureRecord, position: Int, theme: ThemeColors, strings: ResourceStrings?) {
        this.deviceIR = deviceIR

        container?.tag = position

        statusView?.apply {
            // The status arrow is shown only at position 3.
            this.visibility = when(position == 3) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        statusView?.apply {
            // Uses the second arrow when typeViewIPPMode is 4; any other mode, or a null device,
            // gives the first.
            this.text = when(device?.typeViewIPPMode == 4) {
                true -> Char(charCodes[1]).toString()
                else -> Char(charCodes[0]).toString()
            }
        }

        // With null strings the titles, values and spinner are left as they were, and only the
        // status, transition name and theme change.
        strings?.apply {
            val settingsLabels = this.waitingDataMessage()
            // A list shorter than two entries gives an empty string for each missing title.
            val title1 = if(0 < settingsLabels.size) settingsLabels[0] else ""
            val title2 = if(1 < settingsLabels.size) settingsLabels[1] else ""

            val commands = listOf<ActionBase>(
                InfoCommand,
                ItemKindFourth,
                ItemKindSecond,
                FlagCommand
            )

            when (position) {
                0, 1, 2, 3 -> {
                    titleView?.apply {
                        val valueLabels = protectionModeNames()
                        this.text = when (position in valueLabels.indices) {
                            true -> valueLabels[position]
                            else -> ""
                        }
                    }

                    valueView?.apply {
                        // Maps positions 0 to 3, in order, to InfoCommand, ItemKindFourth,
                        // ItemKindSecond and FlagCommand.
                        val command = when (position in commands.indices) {
                            true -> commands[position]
                            else -> InfoCommand
                        }

                        this.text = deviceIR.getCommandValue(
                            command,
                            when (position) {
                                // Position 2 passes the second waiting message to getCommandValue;
                                // every other position passes the first.
                                2 -> title2
                                else -> title1
                            }
                        )
                    }

                    val hasCommand = when(position in commands.indices) {
                        true -> deviceIR.hasCommand(
                            when (position) {
                                in commands.indices -> commands[position]
                                else -> InfoCommand
                            }
                        )
                        false -> false
                    }

                    iconView?.apply {
                        this.visibility = when(hasCommand) {
                            true -> View.GONE
                            else -> View.VISIBLE
                        }
                    }

                    // The spinner runs exactly when the command is absent; for example, if the
                    // record lacks ItemKindSecond, position 2 shows a spinning icon.
                    updateSpinner(!hasCommand)
                }

                5, 6, 7, 8, 9, 10, 11 -> {
                    // Maps positions 5 to 11 onto measurer indexes 0 to 6; position 7, for
                    // example, asks for measurer 2.
                    val menuId = (position - 5)

                    titleView?.apply {
                        val valueLabels = protectionModeNames()
                        // The fifth protection mode name is the format string and the measurer
                        // text fills it; with fewer than five names the format is empty and so is
                        // the title.
                        this.text = String.format(
                            valueLabels.getOrElse(4){""},
                            deviceIR.getMeasurerText(menuId)
                        )
                    }

                    valueView?.apply {
                        this.text = deviceIR.getMeasurerUnitText(menuId, title1)
                    }

                    // All measurer rows wait on FlagCommand, not on a command of their own.
                    val hasCommand = deviceIR.hasCommand(FlagCommand)

                    iconView?.apply {
                        this.visibility = when(hasCommand) {
                            true -> View.GONE
                            else -> View.VISIBLE
                        }
                    }

                    updateSpinner(!hasCommand)
                }

                else -> {}
            }
        }

        container?.apply {
            // Positions outside 0 to 3 get a new random name on every bind.
            this.transitionName = when(position in 0..<transitionNames.size) {
                true -> transitionNames[position]
                else -> UUID.randomUUID().toString()
            }
        }

        applyTheme(theme)
    }
}
