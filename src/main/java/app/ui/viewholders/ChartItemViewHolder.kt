/*
 * Binds one measurement record to a list row. The row shows a channel title, a value text, a short
 * footer and, depending on `settings.typeViews`, a history line chart. The chart and its single
 * data set are built once in the constructor; each `bind` then recolours that data set and refills
 * it from the record's history. The `device` field written by `bind` is shared by the click
 * handler and the x-axis label formatter, so neither does anything useful before the first bind. A
 * rotating spinner stays visible while the record has no value code for the shown method.
 */
package app.ui.viewholders

import ch_s.ru.ir2mpro.R

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerViewHolder
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import app.parser.MeasureRecord
import app.resources.ResourceStrings
import app.settings.AppSettings
import app.theme.ThemeColors
import listeners.ActionCallback
import app.util.animateVisibility
import app.util.updateThrottleTime
import java.util.UUID

/**
 * Presents device measurements alongside optional textual read-outs or historical charts.
 */
internal class ChartItemViewHolder(
    view: View,
    private val callback: ActionCallback?,
    private val settings: AppSettings?
) : RecyclerViewHolder(view) {

    /**
     * Each view may be null if the layout lacks that id, so every use goes through a safe call.
     */
    private val container: ConstraintLayout? = itemView.findViewById(R.id.container)
    private val titleView: TextView? = itemView.findViewById(R.id.txtDeviceTitle)
    private val spinnerView: ImageView? = itemView.findViewById(R.id.imgSpinner)
    private val valueView: TextView? = itemView.findViewById(R.id.txtValue)
    private val chart: LineChart? = itemView.findViewById(R.id.chart)
    private val footerView: TextView? = itemView.findViewById(R.id.txtFooter)

    /**
     * One animation per holder, reused on every bind; `setSpinnerVisible` only starts it when the
     * spinner has no animation attached.
     */
    private val rotateAnimation: RotateAnimation
    /**
     * Stays null until the first `bind`. Until then, clicks are dropped and x-axis labels are
     * empty.
     */
    private var device: MeasureRecord? = null
    /**
     * Holds the value returned by `updateThrottleTime`, which is passed back to it on the next
     * click.
     */
    private var lastClickTime: Long = 0L
    /**
     * Created once here and never reassigned, so the container keeps the same transition name
     * across rebinds.
     */
    private var transitionName: String? = null
    private var valueFormat: String? = null

    private val entryCache by lazy { mutableMapOf<Any?, Any?>() }
    
    init {
        // Installed once; the handler reads `device` at click time, so rebinding needs no new
        // listener.
        itemView.setOnClickListener { clicked ->
            onItemClick(callback, itemView, clicked)
        }

        transitionName = UUID.randomUUID()
            .toString()

        val startDegrees = 0f
        val endDegrees = 360f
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
                duration = 1_000
            }

        // Runs before any `bind`, so `applyChartTheme` and `refreshChart` always find the data set
        // at index 0.
        setupChart()
    }

    fun bind(
        deviceIR: MeasureRecord,
        methodNumber: Int,
        theme: ThemeColors,
        strings: ResourceStrings?
    ) {
        device = deviceIR
        // Read once here and handed to both formatters, so the value text and the footer show the
        // same reading.
        val value = deviceIR.getDoubleValue()

        // Text, view visibility, chart and spinner are updated only when `strings` is non-null.
        // With null strings they keep whatever a previous bind left.
        strings?.let { stringSource ->
            titleView?.text =
                String.format(
                    stringSource.channelFormat(),
                    (methodNumber + 1).toString()
                )

            valueView?.text =
                deviceIR.formatValueText(
                    stringSource.measurementStatusOptions(),
                    methodNumber,
                    value
                )

            footerView?.text =
                deviceIR.formatValueShort(
                    stringSource.measurementStatusOptions(),
                    methodNumber,
                    value
                )

            if (settings == null) {
                valueView?.animateVisibility(true) { onDefaultTextShown() }
                chart?.animateVisibility(false) { onDefaultChartHidden() }
            } else {
                // 0 shows text only. 1 shows the chart at full width with the text hidden. 2 shows
                // the chart at 75% width with the text. Any other value leaves both views as they
                // were.
                when (val viewType = settings.typeViews) {
                    0 -> {
                        valueView?.animateVisibility(true) { onTextShown() }
                        chart?.animateVisibility(false) { onChartHidden() }
                    }

                    1, 2 -> {
                        valueView?.animateVisibility(viewType == 2) { onTextToggled() }
                        chart?.animateVisibility(true) { scaleChart(viewType) }

                        // Sets the line colour and mode first, then `refreshChart` replaces the
                        // entries and redraws.
                        applyChartTheme(theme)
                        refreshChart(methodNumber)
                    }

                    else -> Unit
                }
            }

            // An empty value code for this method means no reading yet, which turns the spinner
            // on.
            val noValue = deviceIR.getValueCode(methodNumber).isEmpty()
            setSpinnerVisible(noValue)
        }

        container?.transitionName = transitionName ?: UUID.randomUUID().toString()

        // Runs whether or not `strings` is null.
        applyTheme(theme)
    }

    /**
     * Clicks that arrive before any record is bound are ignored.
     */
    private fun onItemClick(callback: ActionCallback?, view: View, clicked: View) {
        val record = device
        if (record != null) {
            lastClickTime = updateThrottleTime(lastClickTime) {
                dispatchClick(callback, view, record)
            }
        }
    }

    private fun dispatchClick(callback: ActionCallback?, view: View, device: MeasureRecord) {
        callback?.onAction(view, device)
    }

    /**
     * Builds a single data set with no entries, which later methods reach by index 0 and refill in
     * place. With touch and the legend off, the chart is display-only.
     */
    private fun setupChart() {
        val dataSet =
            LineDataSet(null, "").apply {
                setAxisDependency(YAxis.AxisDependency.LEFT)
                setLineWidth(2f)
                setDrawValues(false)
                setColor(Color.CYAN)
                setCircleRadius(6f)
                setCircleHoleRadius(3f)
                setDrawCircleHole(false)
                setDrawHighlightIndicators(false)
                setHighlightEnabled(false)
                setHighLightColor(Color.CYAN)
                setValueTextSize(12f)
                setValueTextColor(Color.DKGRAY)
                // STEPPED is only the starting mode; `applyChartTheme` replaces it whenever
                // settings exist.
                setMode(LineDataSet.Mode.STEPPED)
            }

        chart?.apply {
            animateX(1_000)
            setTouchEnabled(false)
            setPinchZoom(false)
            description.textSize = 12f
            description.isEnabled = false
            setEnabled(false)
            legend.isEnabled = false

            axisLeft.apply {
                val textSize = 10f

                setTextColor(Color.DKGRAY)
                setTextSize(textSize)
                setGridColor(Color.DKGRAY)
                // Dashes 10 long, gaps 10 long, phase 2.
                enableGridDashedLine(textSize, 10f, 2f)
                setValueFormatter(
                    object : ValueFormatter() {
                        // Gives two decimals, zero-padded to six characters: 3.5 becomes "003.50".
                        // Where the default locale writes "003,50", the comma is replaced with a
                        // dot.
                        override fun getFormattedValue(value: Float): String {
                            valueFormat =
                                "%06.2f"
                            val formatted =
                                String.format(
                                    valueFormat!!,
                                    value
                                )
                            return formatted.replace(
                                ",",
                                "."
                            )
                        }
                    }
                )
            }

            axisRight.isEnabled = false
            xAxis.apply {
                val textSize = 10f

                setTextColor(Color.DKGRAY)
                setTextSize(textSize)
                setGridColor(Color.DKGRAY)
                enableGridDashedLine(textSize, 10f, 2f)
                setValueFormatter(
                    object : ValueFormatter() {
                        // X values are the entry indices assigned in `refreshChart`, so 3.0 asks
                        // the record for the time at index 3. A null result gives an empty label.
                        override fun getFormattedValue(value: Float): String {
                            val dev =
                                device ?: return ""
                            val index = value.toInt()
                            return dev.formatTimeAt(index) ?: ""
                        }
                    }
                )
            }
        }

        chart?.let { activeChart ->
            activeChart.setNoDataText("")
            // Attaching the data set now lets later binds mutate it instead of creating new chart
            // data.
            activeChart.data = LineData(dataSet)
            activeChart.invalidate()
        }
    }

    /**
     * Viewtype 1 gives full width and 2 gives 75%, leaving room for the text beside it. The cast
     * throws if the chart is not inside a ConstraintLayout. Reassigning `layoutParams` makes the
     * new width take effect.
     */
    private fun scaleChart(viewType: Int) {
        val chartView = chart ?: return
        val lp =
            chartView.layoutParams as ConstraintLayout.LayoutParams
        lp.matchConstraintPercentWidth = if (viewType == 1) 1.0f else 0.75f
        chartView.layoutParams = lp
    }

    private fun onDefaultTextShown() {}

    private fun onDefaultChartHidden() {}

    private fun onTextShown() {}

    private fun onChartHidden() {}

    private fun onTextToggled() {}

    /**
     * Runs on every bind, so colours follow the theme passed in each time.
     */
    private fun applyTheme(theme: ThemeColors) {
        container?.background =
            theme.getBackgroundRipple(theme.pressedStateColor, theme.trailingColor, 8, false)

        titleView?.apply {
            setTextColor(theme.focusColor)
            textSize = theme.marginLarge
        }

        valueView?.apply {
            setTextColor(theme.strokeColor)
            textSize = theme.textSizeLarge
            setTypeface(typeface, Typeface.BOLD)
        }

        footerView?.apply {
            setTextColor(theme.borderWidthLarge)
            textSize = theme.borderWidth
        }

        spinnerView?.setColorFilter(theme.successColor)
    }

    /**
     * Hiding removes the animation, so the next show starts a fresh rotation. Showing leaves a
     * running rotation untouched unless the record reports a restart.
     */
    private fun setSpinnerVisible(visible: Boolean) {
        if (visible) {
            spinnerView?.let { spinner ->
                spinner.visibility = View.VISIBLE
                // A restarted record restarts the rotation from the beginning
                if (device?.isRestarted() == true) {
                    spinner.animate().cancel()
                    spinner.animation = null
                }
                // Without this check, every rebind of a still-waiting record would restart the
                // spin and make it jump.
                if (spinner.animation == null) {
                    spinner.startAnimation(rotateAnimation)
                }
            }
        } else {
            spinnerView?.let { spinner ->
                spinner.visibility = View.GONE
                spinner.animate().cancel()
                spinner.animation = null
            }
        }
    }

    /**
     * Clears the data set, then adds one entry per history row: x is the row's position and y is
     * the value at `methodNumber`. For example, rows [1.0, 2.0], [1.5], [2.5, 3.0] with method 1
     * give (0,2), (1,0), (2,3). The cap is `settings.maxDotsChart`, or 20 without settings.
     */
    private fun refreshChart(methodNumber: Int) {
        entryCache.clear()
        val defaultMaxDots = 20
        val maxDots = settings?.maxDotsChart ?: defaultMaxDots
        // Passed to the record before its history is read here.
        device?.setHistoryLimit(maxDots)

        chart?.apply {
            // Only null if the chart data is not a LineData, which `setupChart` rules out when the
            // chart exists.
            val lineData = data as? LineData

            lineData?.dataSets?.forEach { dataSet ->
                dataSet.clear()
            }

            device?.getSortedChartDoubles()?.let { histories ->
                histories.entries.forEachIndexed { index, entry ->
                    val values = entry.value
                    // Values missing for this method are drawn as zero
                    val valueEntry =
                        if (methodNumber >= 0 && methodNumber < values.size) values[methodNumber] else 0

                    (data as LineData).addEntry(
                        Entry(index.toFloat(), (valueEntry as Number).toFloat()),
                        0
                    )
                }
            }

            (data as LineData).notifyDataChanged()
            // The data is recomputed before the chart, and the chart before the redraw, so axis
            // ranges match the new entries.
            notifyDataSetChanged()
            invalidate()
            // Uses the entry count as x. With 5 entries this is 5, one past the last index 4,
            // which scrolls the view to the newest point.
            moveViewToX((data as LineData).entryCount.toFloat())
        }
    }

    /**
     * A null theme falls back to a cyan line and dark gray axes. The draw mode changes only when
     * settings exist: `typeChart` 0 to 3 picks linear, stepped, cubic or horizontal bezier, and
     * anything else gives stepped.
     */
    private fun applyChartTheme(theme: ThemeColors?) {
        val dataSet =
            chart?.lineData?.getDataSetByIndex(0) as? LineDataSet
        dataSet?.apply {
            setColor(theme?.focusColor ?: Color.CYAN)
            settings?.let { chartSettings ->
                val mode =
                    when (chartSettings.typeChart) {
                        0 -> LineDataSet.Mode.LINEAR
                        1 -> LineDataSet.Mode.STEPPED
                        2 -> LineDataSet.Mode.CUBIC_BEZIER
                        3 -> LineDataSet.Mode.HORIZONTAL_BEZIER
                        else -> LineDataSet.Mode.STEPPED
                    }
                setMode(mode)
            }
        }

        chart?.apply {
            val textColor =
                theme?.borderWidthLarge ?: Color.DKGRAY

            axisLeft.apply {
                setTextColor(textColor)
                setGridColor(textColor)
            }

            xAxis.apply {
                setTextColor(textColor)
                setGridColor(textColor)
            }
        }
    }
}
