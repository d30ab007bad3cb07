/*
 * Shows one manual measure entity as a draggable row. bind applies the theme and keeps the entity
 * if it is a TableManualMeasure. When its modelType names ManualMeasureObject, bind parses its
 * dataJson with Moshi on a background coroutine and then writes the object's name and update time
 * on the main thread. A long press on the row sends the current adapter position to
 * ActionHandler.onAction through updateThrottleTime. Pressing down on the icon asks the handler to
 * start dragging this holder.
 */
package app.ui.viewholders

import listeners.ActionHandler
import app.data.Entity
import app.data.TableManualMeasure
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettings
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.models.manualmeasure.ManualMeasureObject
import app.resources.ResourceStrings
import app.theme.ThemeColors
import app.util.AttachScopeListener
import app.util.getSimpleClassName
import app.util.updateThrottleTime
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class MeasureTableViewHolder(
    view: View,
    private val moshi: Moshi,
    sharedPreferencesRepository: AppSettings,
    actionHandler: ActionHandler?
) : RecyclerView.ViewHolder(view) {

    /**
     * The theme is read from AppSettings once, when the holder is created, and reused by every
     * bind.
     */
    private var theme: ThemeColors = sharedPreferencesRepository.theme
    private var settings: ResourceStrings = sharedPreferencesRepository.language
    /**
     * Two-digit day, month and year, then 24-hour time with seconds, in the device's default
     * locale.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat(
        "dd.MM.yy HH:mm:ss",
        Locale.getDefault()
    )
    private var lastClickTime = 0L
    private var root: ConstraintLayout? = null
    private var tableManualMeasure: TableManualMeasure? = null

    private var transitionName:String? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var valueView: TextView? = null

    init {
        root = view.findViewById(R.id.base_list_item)
        transitionName = UUID.randomUUID().toString()
        iconView = view.findViewById(R.id.resource_icon)
        titleView = view.findViewById(R.id.name_view)
        valueView = view.findViewById(R.id.value_view)
        view.allViews.forEach { child ->
            if (child.id in listOf(
                    R.id.base_list_item
                )
            ) child.setOnLongClickListener {

                // Does nothing until a TableManualMeasure has been bound, yet returning true
                // consumes the long press either way.
                tableManualMeasure?.let {
                    lastClickTime = lastClickTime.updateThrottleTime {
                        // The position is read at press time, so it can be
                        // RecyclerView.NO_POSITION if the holder's item has been removed.
                        actionHandler?.onAction(bindingAdapterPosition)
                    }
                }

                true
            }
        }
        iconView?.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> actionHandler?.onStartDrag(this)
            }
            // Returning false leaves the touch event unconsumed, so other handling of the icon
            // still runs.
            false
        }
    }

    private fun applyTheme(theme: ThemeColors) {
        root?.background = theme.getBackgroundRipple(
            theme.getShadowColor(),
            theme.primaryColor,
            8,
            false
        )
        iconView?.setColorFilter(theme.getAccentColor())
        titleView?.apply {
            setTextColor(theme.getTextColorPrimary())
            textSize = theme.getCornerRadiusLarge()
            setTypeface(typeface, Typeface.BOLD)
        }
        valueView?.apply {
            setTextColor(theme.getTextColorSecondary())
            textSize = theme.getIconSizeSmall()
        }
    }

    fun getMoshi(): Moshi {
        return moshi
    }

    fun bind(tableBase: Entity) {
        root?.transitionName = this.transitionName ?: UUID.randomUUID().toString()
        applyTheme(theme)
        // Any other entity type becomes null here, which also turns the long press off.
        this.tableManualMeasure = tableBase as? TableManualMeasure
        this.tableManualMeasure?.let {
            val entityClass = ManualMeasureObject::class.getSimpleClassName()
            if(it.modelType == entityClass){
                root?.apply {
                    // A fresh scope is made on each bind, handed to AttachScopeListener and
                    // registered on root for attach state changes; the isActive check below skips
                    // the view update once the coroutine is no longer active.
                    val scope = CoroutineScope(Dispatchers.Default)
                    val listener = AttachScopeListener(scope)
                    this.addOnAttachStateChangeListener(listener)
                    // parse the stored JSON in the background, then fill the views on the main thread
                    scope.launch {
                        val obj: ManualMeasureObject? = try {
                            moshi.adapter(ManualMeasureObject::class.java).fromJson(it.dataJson)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            null
                        }

                        if (isActive) {
                            try {
                                withContext(Dispatchers.Main) {
                                    titleView?.text = "${
                                        obj?.name ?: "-"
                                    }"
                                    // With obj null the formatter gets null and throws, and the
                                    // catch below absorbs that after the title is already set, so
                                    // valueView keeps its earlier text.
                                    valueView?.text = dateFormat.format(obj?.dateUpdate)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        // Reached after the parse whether or not the views were updated, so each
                        // bind's listener is detached once its work ends.
                        this@apply.removeOnAttachStateChangeListener(listener)
                    }

                }
            }
        }
    }

}
