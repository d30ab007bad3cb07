/*
 * Shows one downloadable file as a list row: the title is the file name, and bind picks the
 * subtitle, action-button icon and progress indicator from the item's fileState. Clicks on the
 * action button go through handleClick, which sends the button's tag and the most recently bound
 * FileItem to ActionHandler.onFileAction. bind sets that tag to the file name, and
 * updateThrottleTime takes and replaces lastClickTime on each click. bind always ends with
 * applyTheme, so colors and text sizes are reapplied on every rebind.
 */
package app.ui.viewholders

import listeners.ActionHandler
import app.model.FileItem
import app.model.FileStateDownloaded
import app.model.FileStateDownloading
import app.model.FileStateError
import app.model.FileStateMessage
import app.model.FileStateNotDownloaded
import app.model.FileStateWaiting
import androidx.core.view.allViews
import android.content.res.ColorStateList
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ch_s.ru.ir2mpro.R
import app.resources.ResourceStrings
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.theme.ThemeColors
import app.util.updateThrottleTime
import java.util.UUID

class FileItemViewHolder(view: View, actionHandler: ActionHandler?) : RecyclerView.ViewHolder(view) {

    private val spinAnimation = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )

    private var lastClickTime = 0L
    /**
     * Kept from the last bind so that the listener registered once in init sends the current item
     * rather than one captured earlier, and it is null until the first bind.
     */
    private var fileItem: FileItem? = null
    private var root: ConstraintLayout? = null
    private var progressIndicator: CircularProgressIndicator? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var actionView: ImageFilterView? = null
    private var transitionName:String? = null


    init {
        root = view.findViewById(R.id.base_list_item)
        progressIndicator = view.findViewById(R.id.progress_indicator)
        iconView = view.findViewById(R.id.icon_view)
        titleView = view.findViewById(R.id.title_view)
        subtitleView = view.findViewById(R.id.subtitle_view)
        actionView = view.findViewById(R.id.button_view)
        // allViews walks the whole hierarchy, including view itself, and only the view with id
        // button_view gets a click listener, set once here rather than in bind.
        view.allViews.forEach { child ->
            if (child.id in listOf(
                    R.id.button_view
                )
            ) child.setOnClickListener{
                handleClick(actionHandler, it)
            }
        }
        // Generated once per holder and given to root in every bind, so the root's transition name
        // stays the same across rebinds of this holder but differs between holders.
        transitionName = UUID.randomUUID().toString()
        spinAnimation.apply {
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            duration = 1000L
        }
    }

    private fun handleClick(actionHandler: ActionHandler?, view: View) {
        lastClickTime = lastClickTime.updateThrottleTime {
            actionHandler?.onFileAction(
                view.tag?.toString() ?: "",
                fileItem
            )
        }
    }

    private fun applyTheme(
        theme: ThemeColors,
    ) {
        // 1) Применяем background для root с закруглёнными уголками
        root?.background = theme.getBackgroundRipple(
            theme.getShadowColor(),
            theme.primaryColor,
            8,
            false
        )

        // 2) ProgressIndicator
        progressIndicator?.apply {
            val prColor = theme.getAccentColor()
            // здесь устанавливаем цвет
            setIndicatorColor(prColor)
        }

        // 3) iconView
        iconView?.setColorFilter(theme.getIconColor())

        // 4) titleView
        titleView?.apply {
            setTextColor(theme.getTextColorPrimary())
            textSize = theme.getIconSizeSmall()
        }

        // 5) subtitleView
        subtitleView?.apply {
            setTextColor(theme.getTextColorSecondary())
            textSize = theme.getSmallTextSize()
        }

        // 6) actionView
        actionView?.apply {
            val btnColor = theme.getIconColor()
            // The same icon color tints both the button background and its image.
            backgroundTintList = ColorStateList.valueOf(btnColor)
            setColorFilter(btnColor)
            background = theme.getBackgroundRipple(
                theme.getShadowColor(),
                theme.primaryColor,
                8,
                true
            )
        }
    }

    fun bind(
        fileItem: FileItem,
        theme: ThemeColors,
        resourceStrings: ResourceStrings?
    ) {
        this.fileItem = fileItem
        actionView?.tag = fileItem.fileName
        titleView?.text = fileItem.fileName
        // The whole state block needs resourceStrings; when it is null only the tag, title,
        // transition name and theme change, and the subtitle, icon and indicator keep their
        // earlier values.
        resourceStrings?.apply {
            // The comparison ignores case, so "ru" and "RU" both pass true to formatSize.
            val isRu = localeCode().equals("RU", true)
            when (fileItem.fileState) {
                is FileStateDownloading -> {
                    subtitleView?.text = ((fileItem.fileState as FileStateDownloading)).message
                    actionView?.apply {
                        setImageResource(R.drawable.ic_outline_tab_clear_24)
                        visibility = View.VISIBLE
                    }
                    progressIndicator?.apply {
                        visibility = View.VISIBLE
                        // The ring is scaled to the file: fileSize 2048 with currentDownloading
                        // 512 draws a quarter circle.
                        isIndeterminate = false
                        max = fileItem.fileSize
                        progress = fileItem.currentDownloading
                    }
                }
                is FileStateNotDownloaded -> {
                    subtitleView?.text = fileItem.formatSize(isRu)
                    actionView?.apply {
                        setImageResource(R.drawable.ic_attr)
                        visibility = View.VISIBLE
                    }
                    progressIndicator?.apply {
                        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so
                        // the row does not shift between states.
                        visibility = View.INVISIBLE
                    }
                }
                is FileStateDownloaded -> {
                    subtitleView?.text = ((fileItem.fileState as FileStateDownloaded)).message
                    actionView?.apply {
                        setImageResource(R.drawable.ic_baseline_delete_sweep_24)
                        visibility = View.VISIBLE
                    }
                    progressIndicator?.apply {
                        visibility = View.INVISIBLE
                    }
                }
                is FileStateError,
                is FileStateMessage -> {
                    subtitleView?.apply {
                        // Error and message states share one branch, and the inner when only picks
                        // which subclass's message to show.
                        text = when(val stat = fileItem.fileState){
                            is FileStateError -> (stat as? FileStateError)?.message
                            is FileStateMessage -> (stat as? FileStateMessage)?.message
                            else -> null
                        }
                    }
                    actionView?.apply {
                        setImageResource(R.drawable.ic_outline_tab_clear_24)
                        visibility = View.VISIBLE
                    }
                    progressIndicator?.apply {
                        // A determinate indicator is hidden first, so the switch to indeterminate
                        // happens while it is not visible, and then it is shown spinning; if it
                        // already was indeterminate, only the visibility is set.
                        if(!isIndeterminate) visibility = View.INVISIBLE
                        isIndeterminate = true
                        visibility = View.VISIBLE
                    }
                }
                is FileStateWaiting -> {
                    subtitleView?.apply {
                        // Formatted size followed by the waiting suffix from resourceStrings, with
                        // no separator added here.
                        text = "${fileItem.formatSize(isRu)}${getWaitingSuffix()}"
                    }
                    actionView?.apply {
                        setImageResource(R.drawable.ic_outline_tab_clear_24)
                        // The clear icon is set but the button stays hidden, so an invisible
                        // button receives no clicks while the file is waiting.
                        visibility = View.INVISIBLE
                    }
                    progressIndicator?.apply {
                        if(!isIndeterminate) visibility = View.INVISIBLE
                        isIndeterminate = true
                        visibility = View.VISIBLE
                    }
                }
                else->{


                }
            }
        }
        root?.apply {
            transitionName = this@FileItemViewHolder.transitionName ?: UUID.randomUUID().toString()
        }
        applyTheme(theme)
    }

}
