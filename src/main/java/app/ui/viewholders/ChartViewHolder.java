/*
 * Binds one chart row of a RecyclerView. The constructor finds the child views once, and bind then
 * fills them from a MeasureRecord, either drawing the record's chart points as a stepped line
 * chart or showing a no-data message, and applies theme colors last. Clicks on the left icon pass
 * through the shared throttle helper and report -1 to the ActionHandler, while the right icon
 * resets the chart's zoom. The holder keeps its state across binds: the last click time, the bound
 * record and a pool of six transition names chosen by row index.
 */
package app.ui.viewholders;

import listeners.ActionHandler;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import kotlin.Unit;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import androidx.core.view.ViewKt;

import app.parser.MeasureRecord;
import app.resources.ResourceStrings;
import app.theme.ThemeColors;
import app.util.DialogsKt;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.BarLineChartBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class ChartViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout container;
    private LineChart chart;
    private ConstraintLayout chartContainer;
    private ImageFilterView leftIcon;
    private ImageFilterView rightIcon;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;

    private MeasureRecord deviceData;
    /**
     * Pool of stable transition names, filled once in the constructor and indexed by the row index
     * in bind.
     */
    private List<String> transitionNames = new ArrayList<>();
    /**
     * Rotates a full turn around the view's own center, since both pivots are relative to self at
     * 0.5.
     */
    private RotateAnimation spinAnimation = new RotateAnimation(0f, 360f, 1, 0.5f, 1, 0.5f);
    /**
     * Time of the last accepted click, passed to the throttle helper and replaced by its result on
     * each action click.
     */
    private long lastClickTime = 0;

    public ChartViewHolder(@NonNull View view, ActionHandler actionHandler) {
        super(view);

        this.container = ConstraintLayout.class.cast(view.findViewById(2131296852));
        this.chart = LineChart.class.cast(view.findViewById(2131296398));
        this.chartContainer = ConstraintLayout.class.cast(view.findViewById(2131296975));
        this.leftIcon = ImageFilterView.class.cast(view.findViewById(2131296584));
        this.rightIcon = ImageFilterView.class.cast(view.findViewById(2131296604));
        this.titleView = TextView.class.cast(view.findViewById(2131296565));
        this.iconView = ImageView.class.cast(view.findViewById(2131296589));
        this.subtitleView = TextView.class.cast(view.findViewById(2131296566));

        // Walks the item view and all its descendants, so every view that carries the left icon's
        // id gets the action listener, not only the first match.
        for (Iterator iterator = ViewKt.getAllViews(view).iterator(); iterator.hasNext(); ) {
            View itemView = (View) iterator.next();
            if ( SetsKt.setOf(2131296584).contains(itemView.getId())) {
                itemView.setOnClickListener(v -> onActionClick(this, actionHandler, v));
            }
        }
        // The right icon resets the chart view instead of notifying the handler; if the layout has
        // no right icon, no listener is set.
        if ( rightIcon != null ) {
            rightIcon.setOnClickListener(v -> resetChart(this, v));
        }

        // Six UUIDs are made once per holder, so rows 0 to 5 keep the same transition name each
        // time this holder binds them.
        while (this.transitionNames.size() < 6) {
            String transitionName = UUID.randomUUID().toString();
            this.transitionNames.add(transitionName);
        }

        // Configured to spin at constant speed, one turn per second, repeating forever, since -1
        // is RotateAnimation's infinite repeat count.
        RotateAnimation rotateAnimation = this.spinAnimation;
        rotateAnimation.setInterpolator( new LinearInterpolator() );
        rotateAnimation.setRepeatCount( -1 );
        rotateAnimation.setDuration( 1000 );
    }

    /**
     * Passes the stored click time and a callback to DialogsKt.updateThrottleTime and stores the
     * time it returns, so the next click is measured against it; the callback reports the fixed
     * index -1, not the bound row.
     */
    private static final void onActionClick(
            ChartViewHolder holder,
            ActionHandler actionHandler,
            View view
    ) {
        ChartViewHolder chartViewHolder = holder;
        chartViewHolder.lastClickTime = DialogsKt.updateThrottleTime(
                chartViewHolder.lastClickTime,
                () -> notifyIndex(actionHandler, -1)
        );
    }

    /**
     * Returns Unit so it can serve as the body of the Kotlin lambda passed to the throttle helper;
     * a null handler makes it a no-op.
     */
    public static Unit notifyIndex(
            ActionHandler actionHandler,
            int i
    ) {
        if ( actionHandler != null ) {
            actionHandler.onAction(i);
        }
        return Unit.INSTANCE;
    }

    /**
     * fitScreen drops any pan and zoom, resetZoom restores the zoom scale, and invalidate redraws;
     * each step checks the chart because the layout may not contain it.
     */
    private static final void resetChart(
            ChartViewHolder holder,
            View view
    ) {
        BarLineChartBase chartBase = holder.chart;
        if ( chartBase != null ) {
            chartBase.fitScreen();
        }
        BarLineChartBase chartBase2 = holder.chart;
        if ( chartBase2 != null ) {
            chartBase2.resetZoom();
        }
        View chartView = holder.chart;
        if ( chartView != null ) {
            chartView.invalidate();
        }
    }

    /**
     * Builds one unlabeled stepped data set on the left axis from the given entries, styles the
     * axes and grid, then sets the data and redraws; when colors is null, each themed value falls
     * back to a fixed constant.
     */
    private void drawChart(LineChart lineChart, List list, ThemeColors colors) {
        LineDataSet lineDataSetStyle = new LineDataSet(list, "");
        lineDataSetStyle.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSetStyle.setLineWidth(2f);
        lineDataSetStyle.setDrawValues(false);
        lineDataSetStyle.setColor(colors != null ? colors.getOutlineColor() : -16711681);
        lineDataSetStyle.setCircleRadius(6f);
        lineDataSetStyle.setCircleHoleRadius(3f);
        lineDataSetStyle.setDrawCircleHole(false);
        lineDataSetStyle.setDrawHighlightIndicators(false);
        lineDataSetStyle.setHighlightEnabled(false);
        lineDataSetStyle.setHighLightColor(-16711681);
        lineDataSetStyle.setValueTextSize(colors != null ? colors.getIconSizeSmall() : 12f);
        lineDataSetStyle.setValueTextColor( colors != null ? colors.getTextColorSecondary() : -12303292 );
        lineDataSetStyle.setMode(LineDataSet.Mode.STEPPED);

        LineData lineChartData = new LineData(lineDataSetStyle);
        lineChart.animateX(1000);
        lineChart.setTouchEnabled(true);
        lineChart.setPinchZoom(false);
        lineChart.getDescription().setTextSize(12f);
        lineChart.getDescription().setEnabled(false);
        lineChart.setEnabled(false);
        lineChart.getLegend().setEnabled(false);

        // A single color serves for the labels and grid lines of both axes.
        int axisColor = colors != null ? colors.getTextColorPrimary() : -12303292;
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setTextColor( axisColor );
        axisLeft.setTextSize( 10f );
        axisLeft.setGridColor(axisColor);
        // Grid lines are dashed, with 10-unit dashes, 10-unit gaps and a phase of 2; the X axis
        // below uses the same pattern.
        axisLeft.enableGridDashedLine(10f, 10f, 2.0f);

        // Only the left axis is drawn, since the data set is bound to it.
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor( axisColor );
        xAxis.setTextSize( 10f );
        xAxis.setGridColor( axisColor );
        xAxis.enableGridDashedLine( 10f, 10f, 2f );

        lineChart.setData( lineChartData);
        lineChart.invalidate();
    }

    /**
     * Colors the container, the text and the icons from the theme; unlike drawChart, this method
     * dereferences colors without a null check. The container's ripple is built with the last flag
     * false, the icons' ripples with it true.
     */
    private void applyTheme(ThemeColors colors) {
        // Apply theme colors
        View view = this.container;
        if ( view != null ) {
            view.setBackground( colors.getBackgroundRipple(colors.getBackgroundColor(), colors.getBorderWidthLarge(), 8, false));
            view.setEnabled(false);
        }
        if ( titleView != null ) {
            titleView.setTextColor(colors.getOutlineColor());
            titleView.setTextSize(colors.getCornerRadiusLarge());
        }
        if ( subtitleView != null ) {
            subtitleView.setTextColor(colors.getSuccessColor());
            subtitleView.setTextSize(colors.getIconSizeSmall());
            // Style 1 is Typeface.BOLD, applied on top of the view's current typeface family.
            subtitleView.setTypeface(subtitleView.getTypeface(), 1);
        }
        if ( iconView != null ) {
            iconView.setColorFilter(colors.getIconColor());
        }

        // Both icons get the same tint and ripple, and a null entry in the two-item list is
        // skipped.
        for (ImageFilterView imageFilterView : (List<ImageFilterView>) CollectionsKt.listOf(new ImageFilterView[]{leftIcon, rightIcon})) {
            if ( imageFilterView != null ) {
                imageFilterView.setColorFilter(colors.getIconColor());
                imageFilterView.setBackground(colors.getBackgroundRipple(colors.getBackgroundColor(), colors.getBorderWidthLarge(), 8, true));
            }
        }
    }

    /**
     * Stores the record and tags the container with the index, fills the chart section, picks a
     * transition name, and applies the theme last, after the content is set.
     */
    public void bind(
            MeasureRecord deviceIR,
            int index,
            @NonNull ThemeColors colors,
            ResourceStrings resourceStrings
    ) {
        this.deviceData = deviceIR;

        View container = this.container;
        if ( container != null ) {
            container.setTag(index);
        }

        // Without strings or a chart view, the whole chart section is skipped.
        if (resourceStrings != null && chart != null) {
            List list = deviceIR.getChartPoints();
            boolean isEmpty = list.size() == 0;
            View view = this.chartContainer;
            if ( view != null ) {
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so an empty point list takes
                // the chart container out of the layout.
                view.setVisibility( isEmpty ? 8 : 0 );
            }
            if ( isEmpty ) {
                // Clearing drops the data from an earlier bind of this recycled holder, so the
                // chart shows its no-data text instead of old points.
                com.github.mikephil.charting.charts.Chart chartView = chart;
                if ( chartView != null ) {
                    chartView.clear();
                }
                chart.setNoDataText(resourceStrings.missingDataMessage());
                chart.setNoDataTextColor(colors.getSuccessColor());
            } else {
                drawChart(chart, list, colors);
            }
        }
        if ( this.container != null ) {
            // For index 0 to 5 the pooled name is reused; any other index, such as 6 or -1, gets a
            // fresh random UUID on every bind.
            this.container.setTransitionName( (index < 0 || index >= transitionNames.size()) ? UUID.randomUUID().toString() : this.transitionNames.get(index));
        }

        applyTheme(colors);
    }
}
