/*
 * Shows one MeasureRecord in a list row as a three-line MPAndroidChart chart, with three channel
 * checkbox rows and a hidden detail panel of three value rows. The constructor finds the views and
 * stores them in parallel lists by position. It tags each check row and checkbox with its index,
 * wires the click handlers and builds three empty styled data sets once in setupChart. bind stores
 * the record for the formatters and handlers, then labels and checks the checkboxes, restyles and
 * refills the chart, and reapplies theme colors. Selecting a chart point animates the detail panel
 * in and fills its rows. One index links the row lists, data sets, lineColors and the per-channel
 * show flag in AppSettings.
 */
package app.ui.viewholders;

import ch_s.ru.ir2mpro.R;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ActionCallback;

import app.parser.MeasureRecord;

import app.resources.ResourceStrings;

import app.settings.AppSettings;

import app.theme.ThemeColors;

import app.util.DialogsKt;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DeviceChartHolder extends RecyclerView.ViewHolder {

    /**
     * Set once to a random UUID in the constructor and put on the root layout in bind, so each
     * holder instance carries its own transition name.
     */
    private    String transitionName;
    /**
     * Holds whatever DialogsKt.updateThrottleTime returned on the last refresh click and is passed
     * back to it on the next one, so throttle state carries across clicks.
     */
    private    long   throttleToken;

    /**
     * May be null; every read checks it and falls back, showing a channel by default and using 20
     * chart points.
     */
    private final AppSettings    listener;
    /**
     * The record from the last bind, null before the first one; the axis formatter, refresh
     * handler and detail filler all read it at the moment they run.
     */
    private       MeasureRecord  deviceIR;

    /**
     * The four row lists run in parallel: position i holds the detail row layout and its three
     * text views for data set i, with null entries where a view was not found.
     */
    private List rowLayouts      =new ArrayList();
    private List rowPrimaryTexts =new ArrayList();
    private List rowSecondaryTexts =new ArrayList();
    private List rowTertiaryTexts=new ArrayList();

    /**
     * Parallel lists for the checkbox rows; a position here is the channel index used by
     * AppSettings.setShowChannelOnChart and by the data set of the same position.
     */
    private List checkRowLayouts =new ArrayList();
    private List checkBoxes      =new ArrayList();
    private List checkValueTexts =new ArrayList();
    private List checkUnitTexts  =new ArrayList();
    private List checkIcons      =new ArrayList();

    /**
     * Starts as three equal placeholder values; applyTheme overwrites positions 0, 1 and 2, and
     * every lookup outside the list falls back to the same placeholder.
     */
    private final List lineColors; // Linienfarben der drei Datensaetze

    /**
     * Created on first getColorMap call as an empty LinkedHashMap; updateChartData only clears it.
     */
    private final Lazy<Map<String, Object>> colorMapLazy;

    /**
     * Pivot type 1 with 0.5 and 0.5 places the rotation center in the middle of the animated view;
     * timing and repeat are set in the constructor.
     */
    private RotateAnimation spinAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);

    /**
     * Flipped by the toggle button; when false, updateChartData does nothing and bind shows the up
     * chevron.
     */
    private boolean      chartVisible;
    private String       formatPattern; // Format der Beschriftung der Y-Achse
    /**
     * Written by showDetailValues from the highlighted data set; applyTheme gives the detail row
     * at this position a wider accent border.
     */
    private int selectedIndex = -1; // Index der ausgewaehlten Zeile, -1 = keine

    private ConstraintLayout  rootLayout;

    private ConstraintLayout  detailLayout; // Das Detail Menü
    private ImageView         toggleButton;
    private ImageView         refreshButton;
    private ImageView         zoomButton;

    /**
     * May be null if the layout lacks the chart view, so every access checks it.
     */
    private LineChart chart; // Graph

    /**
     * actionCallback is not stored; only the refresh click listener captures it.
     */
    public DeviceChartHolder (
        final View view,
        final ActionCallback actionCallback,
        final AppSettings listener )
    {
        super(view);
        this.listener=listener;

        // The map is built only on the first getColorMap call, not per holder construction.
        this.colorMapLazy= LazyKt.lazy( () -> DeviceChartHolder.createColorMap() );

        ArrayList list = new ArrayList( 3 );
        // The list needs three slots because applyTheme replaces items with set(index), which
        // would throw on an empty list.
        for ( int i = 0 ; i < 3 ; ++i ) { list.add( -16711681 ); } // erzeugt ein array mit drei Farben
        this.lineColors=list;

        this.chartVisible=true;

        this.selectedIndex=-1;

        this.rootLayout = (ConstraintLayout) view.findViewById( R.id.cl_device_base );
        this.chart      = (LineChart) view.findViewById( R.id.device_chart );

        this.refreshButton = (ImageView) view.findViewById( R.id.ivIcon );
        this.toggleButton = (ImageView) view.findViewById( R.id.ivToggle );
        this.zoomButton   = (ImageView) view.findViewById( R.id.ivZoom );

        ConstraintLayout layout=(ConstraintLayout) view.findViewById( R.id.cl_values );
        this.detailLayout=layout;

        // The detail panel starts hidden and only becomes visible through setDetailVisible after a
        // chart value is selected.
        if ( this.detailLayout != null ) { this.detailLayout.setVisibility( View.GONE ); }

        // Zeilen mit den Werten des ausgewaehlten Punktes
        Integer[] values2={2131296625, 2131296626, 2131296627};
        // The order of the ids fixes which list position, and so which data set, each detail row
        // belongs to; a null is added when a row is missing so the positions stay aligned.
        for ( Integer id : CollectionsKt.listOf( values2 )) {
            layout=(ConstraintLayout) view.findViewById( id.intValue() );
            this.rowLayouts.add(layout);

            this.rowPrimaryTexts.add( (layout != null) ? (TextView) layout.findViewById( R.id.tvValue ) : null );

            this.rowSecondaryTexts.add( (layout != null) ? (TextView) layout.findViewById( R.id.tvTitle ) : null );

            this.rowTertiaryTexts.add( (layout != null) ? (TextView) layout.findViewById( R.id.tvSubtitle ) : null );
        }
        // Zeilen mit den Checkboxen
        Integer[] values=
        {
            2131296617, 2131296618, 2131296619
        };
        // Same lookup for the checkbox rows; if a row is missing, null is added to all four lists
        // at that position.
        for ( Integer id : CollectionsKt.listOf( values )) {
            layout=(ConstraintLayout) view.findViewById( id.intValue() );
            this.checkRowLayouts.add(layout);

            this.checkBoxes.add( (layout != null) ? (AppCompatCheckBox) layout.findViewById( R.id.cbDevice ) : null );

            this.checkValueTexts.add( (layout != null) ? (TextView) layout.findViewById( R.id.tvCheckValue ) : null );

            this.checkUnitTexts.add( (layout != null) ? (TextView) layout.findViewById( R.id.tvUnit ) : null );

            this.checkIcons.add( (layout != null) ? (ImageView) layout.findViewById( R.id.ivDevice ) : null );
        }

        // Der Tag einer Zeile bzw. Checkbox ist ihr Index
        int rowIndex=0;
        // Each row gets its list position as an Integer tag so the shared click handler can find
        // the matching checkbox.
        for ( Object item : this.checkRowLayouts ) {
            int i=rowIndex++;

            final View row = (View) item;

            if ( row != null ) { row.setTag( i ); }

            if ( row != null ) { row.setOnClickListener( v -> DeviceChartHolder.onRowClicked( this, v ) ); }
        }

        int boxIndex=0;
        // Checkboxes are tagged the same way; onCheckChanged reads the tag as the channel index.
        for ( Object item : this.checkBoxes ) {
            int i=boxIndex++;

            final AppCompatCheckBox box = (AppCompatCheckBox) item;
            if ( box != null ) { box.setTag( i ); }

            if ( box != null ) { box.setOnCheckedChangeListener( (button, isChecked) -> DeviceChartHolder.onCheckChanged( this, button, isChecked ) ); }
        }

        ImageView button = this.refreshButton;
        // The refresh click hands the holder's item view and the currently bound record to the
        // callback, throttled through updateThrottleTime.
        if ( button != null ) { button.setOnClickListener( v -> DeviceChartHolder.onRefreshClicked( this, actionCallback, view, v ) ); }

        button = this.zoomButton;
        if ( button != null ) { button.setOnClickListener( v -> DeviceChartHolder.onZoomClicked( this, v ) ); }

        button=this.toggleButton;
        if ( button != null ) { button.setOnClickListener( v -> DeviceChartHolder.onToggleClicked( this, v ) ); }

        this.transitionName=UUID.randomUUID().toString();

        // Repeat count -1 keeps the rotation going without end, one full turn per 1000 ms at
        // constant speed.
        Animation animation=spinAnimation;
        animation.setInterpolator( new LinearInterpolator( ) );
        animation.setRepeatCount( -1 );
        animation.setDuration( 1000L );

        // Must run after chart is looked up; it installs the LineData that updateChartData and
        // updateChartStyle later cast and read.
        this.setupChart();
    }

    private final Map<String,Object> getColorMap ( ) {
        return (Map) this.colorMapLazy.getValue();
    }

    /**
     * Returns Unit so it fits the Kotlin function type that updateThrottleTime takes as its
     * action.
     */
    public static Unit dispatchAction ( ActionCallback actionCallback, View view, MeasureRecord deviceIR ) {
        if ( actionCallback != null ) { actionCallback.onAction( view, deviceIR ); }
        return Unit.INSTANCE;
    }

    // Klick auf die ganze Zeile schaltet die zugehoerige Checkbox um
    public static void onRowClicked ( DeviceChartHolder holder, View view ) {
        Object tag = view.getTag();
        Integer tagIndex;
        if ( tag instanceof Integer ) { tagIndex = (Integer) tag; } else { tagIndex = null; }
        int index = tagIndex != null ? (int) tagIndex : 0;
        AppCompatCheckBox box = (AppCompatCheckBox) CollectionsKt.getOrNull( holder.checkBoxes, index );
        boolean newState = box == null || !box.isChecked();
        box = (AppCompatCheckBox) CollectionsKt.getOrNull( holder.checkBoxes, index );
        if ( box != null ) { box.setChecked( newState ); }
        AppSettings listener = holder.listener;
        if ( listener != null ) { listener.setShowChannelOnChart( index, newState ); }
    }

    /**
     * Only records the flag; the chart is not redrawn here, and data set visibility is read from
     * the settings again in updateChartData.
     */
    public static void onCheckChanged ( DeviceChartHolder holder, CompoundButton button, boolean isChecked ) {
        Object tag = button.getTag();
        Integer tagIndex;
        if ( tag instanceof Integer ) { tagIndex = (Integer) tag; } else { tagIndex = null; }

        int index = tagIndex != null ? tagIndex : 0;
        AppSettings listener = holder.listener;
        if ( listener != null ) { listener.setShowChannelOnChart( index, isChecked ); }
    }

    /**
     * Ignored until a record is bound; the returned throttle value replaces the stored one.
     */
    private static final void onRefreshClicked ( DeviceChartHolder holder, ActionCallback function, View view, View clicked ) {
        MeasureRecord deviceIr = holder.deviceIR;
        if ( deviceIr != null ) {
            holder.throttleToken=DialogsKt.updateThrottleTime( holder.throttleToken, () -> DeviceChartHolder.dispatchAction( function, view, deviceIr ) );
        }
    }

    /**
     * fitScreen and resetZoom undo any pinch or drag zoom, and invalidate redraws the chart at
     * full extent.
     */
    private static final void onZoomClicked ( DeviceChartHolder holder, View clicked ) {
        LineChart chart = holder.chart;
        if ( chart != null ) { chart.fitScreen(); }
        chart = holder.chart;
        if ( chart != null ) { chart.resetZoom(); }
        chart= holder.chart;
        if ( chart!= null ) { chart.invalidate(); }
    }

    private static final void onToggleClicked ( DeviceChartHolder holder, View clicked ) {
        // XOR with true inverts the flag; the icon and chart contents follow on the next bind.
        holder.chartVisible = holder.chartVisible ^ true;
    }

    /**
     * No-op completion action used when the detail panel is hidden.
     */
    private static final Unit emptyAction() { return Unit.INSTANCE; }

    private static final Map createColorMap ( ) {
        return new LinkedHashMap();
    }

    /**
     * Builds three empty data sets, one per channel, all on the left axis, stepped by default and
     * with highlighting on, so tapping a point reaches onValueSelected. Their colors here are
     * placeholders; updateChartStyle later sets the per-index color and the chart mode.
     */
    private final void setupChart ( ) {
        List measureRecord = new ArrayList();

        for(int i = 0; i < 3; ++i) {
            LineDataSet data = new LineDataSet(null, "");
            data.setAxisDependency( YAxis.AxisDependency.LEFT);
            data.setLineWidth(2.0F);
            data.setDrawValues(false);
            data.setColor(-16711681);
            data.setCircleRadius(6.0F);
            data.setCircleHoleRadius(3.0F);
            data.setDrawCircleHole(false);
            data.setDrawHighlightIndicators(true);
            data.setHighlightEnabled(true);
            data.setHighLightColor(-256);
            data.setHighlightLineWidth(2.0F);
            data.setValueTextSize(12.0F);
            data.setValueTextColor(-12303292);
            data.setMode( LineDataSet.Mode.STEPPED);
            measureRecord.add(data);
        }

        // The data set order in this LineData is the index used by updateChartData,
        // updateChartStyle and Highlight.getDataSetIndex.
        LineData data = new LineData(measureRecord);

        LineChart lineChart = this.chart;
        if (lineChart != null) {
            lineChart.animateX(1000);
            lineChart.setTouchEnabled(true);
            lineChart.setPinchZoom(true);
            lineChart.getDescription().setTextSize(12.0F);
            lineChart.getDescription().setEnabled(false);
            lineChart.setEnabled(false);
            lineChart.getLegend().setEnabled(false);
            YAxis axisLeft = lineChart.getAxisLeft();
            axisLeft.setTextColor(-12303292);
            axisLeft.setTextSize(10.0F);
            axisLeft.setGridColor(-12303292);
            axisLeft.enableGridDashedLine(10.0F, 10.0F, 2.0F);
            axisLeft.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float f) {
                    // The pattern pads to six characters with leading zeros and two decimals, for
                    // example 3.5 becomes 003.50 and -1.25 becomes -01.25.
                    DeviceChartHolder.this.formatPattern = "%06.2f";
                    String pattern = DeviceChartHolder.this.formatPattern;
                    String formatted = String.format(pattern, Arrays.copyOf(new Object[]{f}, 1));
                    // In a locale with a decimal comma, String.format gives 003,50, which becomes
                    // 003.50 here.
                    return formatted.replace(",", ".");
                }
            });

            lineChart.getAxisRight().setEnabled(false);
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition( XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextColor(-12303292);
            xAxis.setTextSize(10.0F);
            xAxis.setGridColor(-12303292);
            xAxis.enableGridDashedLine(10.0F, 10.0F, 2.0F);
            // X values are entry positions 0 to n-1 set by updateChartData, so 2.0 is looked up as
            // formatTimeAt(2); with no record or no label, the tick stays blank.
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float f) {
                    MeasureRecord record = DeviceChartHolder.this.deviceIR;
                    if (record != null) {
                        String label = record.formatTimeAt((int) f);
                        if (label != null) {
                            return label;
                        }
                    }
                    return "";
                }
            });
            // Selecting a point shows and fills the detail panel; clearing the selection hides it.
            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onNothingSelected() {
                    DeviceChartHolder.this.setDetailVisible(false, null, null);
                }

                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    DeviceChartHolder.this.setDetailVisible(true, e, h);
                }
            });
        }

        if (this.chart != null) {
            // With an empty no-data text, the chart draws nothing before data arrives.
            this.chart.setNoDataText("");
        }

        if (this.chart != null) {
            // The data must be set before updateChartData runs, since it casts getData to LineData
            // without a null check.
            this.chart.setData(data);
        }

        if (this.chart != null) {
            this.chart.invalidate();
        }
    }

    /**
     * Maps list positions to theme colors: 0 takes the focus color, 1 the danger color and 2 the
     * error color. The detail and checkbox texts below read lineColors, so this loop must run
     * before them. theme is dereferenced without a null check, so callers must pass a non-null
     * theme.
     */
    private final void applyTheme ( ThemeColors theme ) {
        int colorIndex = 0;
        for (Iterator iterator = this.lineColors.iterator(); iterator.hasNext(); colorIndex++) {
            int newColor = ((Number) iterator.next()).intValue();
            if (colorIndex != 0) {
                if (colorIndex != 1) {
                    if (colorIndex == 2) {
                        newColor = theme.getErrorColor();
                    }
                } else {
                    newColor = theme.getDangerColor();
                }
            } else {
                newColor = theme.getFocusColor();
            }
            this.lineColors.set(colorIndex, newColor);
        }

        View root = this.rootLayout;
        if (root != null) {
            root.setEnabled(false);
            root.setBackground(theme.getBackgroundRipple(theme.getAccentColor(), theme.getSurfaceColor(), 8, false));
        }

        ImageView refresh = this.refreshButton;
        if (refresh != null) {
            refresh.setColorFilter(theme.getIconColor());
            refresh.setBackground(theme.getBackgroundRipple(theme.getAccentColor(), theme.getSurfaceColor(), 8, true));
        }

        for (ImageView button : new ImageView[]{this.toggleButton, this.zoomButton}) {
            if (button != null) {
                button.setColorFilter(theme.getIconColor());
                button.setBackground(theme.getBackgroundRipple(theme.getAccentColor(), theme.getSurfaceColor(), 8, true));
            }
        }

        // ausgewaehlte Zeile bekommt einen dickeren Rahmen in der Akzentfarbe
        int rowIndex = 0;
        // The row whose position equals selectedIndex gets the accent color at width 4; all others
        // use width 2. With selectedIndex 1, row 1 is drawn wider and rows 0 and 2 are not; with
        // -1, no row is.
        for (Iterator iterator = this.rowLayouts.iterator(); iterator.hasNext(); ++rowIndex) {
            View layout = (View) iterator.next();
            if (layout != null) {
                layout.setEnabled(false);
                int borderColor = theme.getBorderWidthLarge();
                int lineWidth;
                if (rowIndex == this.selectedIndex) {
                    borderColor = theme.getAccentColor();
                    lineWidth = 4;
                } else {
                    lineWidth = 2;
                }

                layout.setBackground(theme.getBackgroundWithBorderRipple(theme.getAccentColor(), theme.getSurfaceColor(), borderColor, lineWidth, 8, false));
            }
        }

        int primaryIndex = 0;
        // Each value text takes the line color of the data set at the same position, so the detail
        // row matches its chart line.
        for (Iterator iterator = this.rowPrimaryTexts.iterator(); iterator.hasNext(); ++primaryIndex) {
            TextView textView = (TextView) iterator.next();
            if (textView != null) {
                List colors = this.lineColors;
                textView.setTextColor(((Number) (primaryIndex >= 0 && primaryIndex < colors.size() ? colors.get(primaryIndex) : Integer.valueOf(-16711681))).intValue());
                textView.setTextSize(theme.getLabelTextSize());
            }
        }

        for (Object item : this.rowSecondaryTexts) {
            TextView textView = (TextView) item;
            if (textView != null) {
                textView.setTextColor(theme.getOutlineColor());
                textView.setTextSize(theme.getCornerRadiusLarge());
                // Style 1 is Typeface.BOLD, kept on the view's current typeface.
                textView.setTypeface(textView.getTypeface(), 1);
            }
        }

        for (Object item : this.rowTertiaryTexts) {
            TextView textView = (TextView) item;
            if (textView != null) {
                textView.setTextColor(theme.getSuccessColor());
                textView.setTextSize(theme.getSubtitleSize());
            }
        }

        for (Object item : this.checkRowLayouts) {
            View layout = (View) item;
            if (layout != null) {
                layout.setBackground(ThemeColors.ThemeDefaults.buildBorderedBackground$default(theme, theme.getAccentColor(), theme.getSurfaceColor(), theme.getBorderWidthLarge(), 0, 8, false, 8, null));
            }
        }

        int checkIndex = 0;
        // Each checkbox label uses the color of its own chart line, with the same fallback for
        // positions outside lineColors.
        for (Iterator iterator = this.checkBoxes.iterator(); iterator.hasNext(); ++checkIndex) {
            AppCompatCheckBox checkBox = (AppCompatCheckBox) iterator.next();
            if (checkBox != null) {
                List colors = this.lineColors;
                checkBox.setTextColor(((Number) (checkIndex >= 0 && checkIndex < colors.size() ? colors.get(checkIndex) : Integer.valueOf(-16711681))).intValue());
                checkBox.setButtonTintList(ThemeColors.ThemeDefaults.buildCheckBoxTintList$default(theme, theme, 0, 2, null));
                // A fully transparent background leaves the row background set above visible
                // behind the checkbox.
                checkBox.setBackgroundColor(0x00000000);
                checkBox.setTextSize(theme.getLabelTextSize());
            }
        }

        for (Object item : this.checkValueTexts) {
            TextView textView = (TextView) item;
            if (textView != null) {
                textView.setTextColor(theme.getOutlineColor());
                textView.setTextSize(theme.getCornerRadiusLarge());
                textView.setTypeface(textView.getTypeface(), 1);
            }
        }

        for (Object item : this.checkUnitTexts) {
            TextView textView = (TextView) item;
            if (textView != null) {
                textView.setTextColor(theme.getSuccessColor());
                textView.setTextSize(theme.getSubtitleSize());
            }
        }

        for (Object item : this.checkIcons) {
            ImageView icon = (ImageView) item;
            if (icon != null) {
                icon.setColorFilter(theme.getIconColor());
            }
        }
    }

    /**
     * Both branches use a 500 ms animateVisibility on the detail panel. Showing passes
     * showDetailValues as the action, so the rows are filled through that call and not directly
     * here. The entry argument is not read.
     */
    private final void setDetailVisible ( boolean detailVisible, Entry entry, Highlight highlight ) {
        if (!detailVisible) {
            ConstraintLayout details = this.detailLayout;
            if (details != null) {
                DialogsKt.animateVisibility(details, detailVisible, 500L, 0L, 1.0F, () -> DeviceChartHolder.emptyAction());
                return;
            }
        } else {
            ConstraintLayout details = this.detailLayout;
            if (details != null) {
                DialogsKt.animateVisibility(details, detailVisible, 500L, 0L, 1.0F, () -> DeviceChartHolder.showDetailValues(this, highlight));
            }
        }
    }

    // Fuellt die Detailzeilen mit den Werten des ausgewaehlten Punktes
    private static final Unit showDetailValues ( DeviceChartHolder holder, Highlight highlight ) {
        holder.selectedIndex = highlight != null ? highlight.getDataSetIndex() : -1;
        int entryIndex = highlight != null ? (int) highlight.getX() : -1;

        MeasureRecord record = holder.deviceIR;
        Long sampleId;
        long sampleIndex;
        if (record != null && (sampleId = record.getChartTimeAt(entryIndex)) != null) {
            sampleIndex = sampleId;
        } else {
            sampleIndex = -1L;
        }

        MeasureRecord record2 = holder.deviceIR;
        String[] measurements = record2 != null ? record2.getChartStringsAt(sampleIndex) : null;
        if (measurements != null) {
            for (int index = 0; index < measurements.length; index++) {
                String item = measurements[index];

                // The first text of each row repeats the checkbox label of the same channel.
                TextView primary = (TextView) holder.rowPrimaryTexts.get(index);
                if (primary != null) {
                    AppCompatCheckBox box = (AppCompatCheckBox) holder.checkBoxes.get(index);
                    primary.setText(box != null ? box.getText() : null);
                }

                TextView secondary = (TextView) holder.rowSecondaryTexts.get(index);
                if (secondary != null) {
                    secondary.setText(item);
                }

                TextView tertiary = (TextView) holder.rowTertiaryTexts.get(index);
                if (tertiary != null) {
                    MeasureRecord record3 = holder.deviceIR;
                    String label;
                    // An empty string is shown when there is no record or formatDateTime returns
                    // null.
                    if (record3 == null || (label = record3.formatDateTime(sampleIndex)) == null) {
                        label = "";
                    }
                    tertiary.setText(label);
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs only while chartVisible is set. It caps the record's history at the configured point
     * count, or 20 without settings, then clears and refills all three data sets. Each map entry
     * from getSortedChartDoubles becomes one point at x equal to its position in iteration order.
     * Its y is the sample at the data set's index, or 0 when the array is shorter. For example,
     * entries [1.0, 2.0] then [3.0] give set 0 points (0,1) and (1,3), set 1 (0,2) and (1,0), and
     * set 2 (0,0) and (1,0).
     */
    private final void updateChartData ( ) {
        if (this.chartVisible) {
            this.getColorMap().clear();
            AppSettings settings = this.listener;
            int maxPoints = settings != null ? settings.getMaxDotsChart() : 20;

            MeasureRecord ir = this.deviceIR;
            if (ir != null) {
                ir.setHistoryLimit(maxPoints);
            }

            LineChart lineChart = this.chart;
            if (lineChart != null) {
                Iterable dataSets = ((LineData) lineChart.getData()).getDataSets();
                int setIndex = 0;

                for (Object item : dataSets) {
                    ILineDataSet dataSet = (ILineDataSet) item;
                    dataSet.clear();
                    MeasureRecord record = this.deviceIR;
                    if (record != null) {
                        Map series = record.getSortedChartDoubles();
                        if (series != null) {
                            int index = 0;
                            Iterator iterator = series.entrySet().iterator();

                            while (iterator.hasNext()) {
                                Map.Entry seriesEntry = (Map.Entry) iterator.next();
                                Object[] samples = (Object[]) seriesEntry.getValue();
                                Object value = setIndex >= 0 && setIndex < samples.length ? samples[setIndex] : Integer.valueOf(0);

                                Entry dataEntry = new Entry(index, ((Number) value).floatValue());
                                dataSet.addEntry(dataEntry);
                                index++;
                            }
                        }
                    }

                    AppSettings visibility = this.listener;
                    // Visibility comes from the per-channel flag, or true without settings, so
                    // unchecked channels stay hidden after a refill.
                    dataSet.setVisible(visibility != null ? visibility.isShowChannelOnChart(setIndex) : true);
                    setIndex++;
                }

                ((LineData) lineChart.getData()).notifyDataChanged();
                // Both the data and the chart must be notified before the redraw, or the chart
                // keeps stale bounds for the new entries.
                lineChart.notifyDataSetChanged();
                lineChart.invalidate();
                // getEntryCount sums entries over all data sets, so with ten points in each of
                // three sets the view moves to x 30.
                lineChart.moveViewToX(((LineData) lineChart.getData()).getEntryCount());
            }
        }
    }

    /**
     * Re-reads each data set by position and, when it is a LineDataSet, applies the color of that
     * position and the chart mode from settings. Without settings the mode stays as set before.
     * Axis text and grid share one color: the theme's success color, or a fixed fallback when
     * theme is null.
     */
    private final void updateChartStyle ( ThemeColors theme ) {
        LineChart lineChart = this.chart;
        if (lineChart != null) {
            ChartData lineData = lineChart.getLineData();
            if (lineData != null) {
                Iterable dataSets = lineData.getDataSets();
                if (dataSets != null) {
                    int i = 0;
                    for (Object item : dataSets) {
                        LineChart current = this.chart;
                        LineDataSet style = null;
                        ChartData currentData;
                        ILineDataSet dataSet;
                        if (current != null && (currentData = current.getLineData()) != null) {
                            dataSet = (ILineDataSet) currentData.getDataSetByIndex(i);
                        } else {
                            dataSet = null;
                        }

                        if (dataSet instanceof LineDataSet) {
                            style = (LineDataSet) dataSet;
                        }

                        if (style != null) {
                            List colors = this.lineColors;
                            style.setColor(((Number) (i >= 0 && i < colors.size() ? colors.get(i) : Integer.valueOf(-16711681))).intValue());
                            AppSettings settings = this.listener;
                            if (settings != null) {
                                LineDataSet.Mode mode;
                                // Type 0 is linear, 1 stepped, 2 cubic Bezier and 3 horizontal
                                // Bezier; any other value falls back to stepped, the same mode
                                // setupChart starts with.
                                switch (settings.getTypeChart()) {
                                    case 0:
                                        mode = LineDataSet.Mode.LINEAR;
                                        break;
                                    case 1:
                                        mode = LineDataSet.Mode.STEPPED;
                                        break;
                                    case 2:
                                        mode = LineDataSet.Mode.CUBIC_BEZIER;
                                        break;
                                    case 3:
                                        mode = LineDataSet.Mode.HORIZONTAL_BEZIER;
                                        break;
                                    default:
                                        mode = LineDataSet.Mode.STEPPED;
                                }

                                style.setMode(mode);
                            }
                        }
                        i++;
                    }
                }
            }
        }

        LineChart styledChart = this.chart;
        if (styledChart != null) {
            int labelColor;
            if (theme != null) {
                labelColor = theme.getSuccessColor();
            } else {
                labelColor = -12303292;
            }

            YAxis axisLeft = styledChart.getAxisLeft();
            axisLeft.setTextColor(labelColor);
            axisLeft.setGridColor(labelColor);
            XAxis xAxis = styledChart.getXAxis();
            xAxis.setTextColor(labelColor);
            xAxis.setGridColor(labelColor);
        }
    }

    /**
     * deviceIR is dereferenced at once, so it must not be null. With null strings, the checkbox
     * labels, values and chart updates are skipped, and only the icon, transition name and theme
     * are applied.
     */
    public final void bind(MeasureRecord deviceIR, ThemeColors theme, ResourceStrings strings) {
        this.deviceIR = deviceIR;

        int iconRes = !this.chartVisible ? R.drawable.ic_chevron_up : R.drawable.ic_chevron_down;
        ImageView toggle = this.toggleButton;
        if (toggle != null) {
            toggle.setImageResource(iconRes);
        }
        // Read once and passed to both value formatters below, so the value and short texts of a
        // channel use the same reading.
        double freq = deviceIR.getDoubleValue();
        if (strings != null) {
            // The names must be set on the record before formatValueText and formatValueShort use
            // them below.
            deviceIR.setMeasureNames(strings.measurementStatusOptions());

            int boxIndex = 0;
            for (Iterator iterator = this.checkBoxes.iterator(); iterator.hasNext(); boxIndex++) {
                AppCompatCheckBox box = (AppCompatCheckBox) iterator.next();
                if (box != null) {
                    // Channels are labelled from 1, so index 0 is formatted with "1" and index 2
                    // with "3".
                    String label = String.format(strings.channelFormat(), Arrays.copyOf(new Object[]{String.valueOf(boxIndex + 1)}, 1));
                    box.setText(label);
                }

                if (box != null) {
                    AppSettings settings = this.listener;
                    // Setting the checked state fires onCheckChanged when it changes, which writes
                    // the same value back to the settings.
                    box.setChecked(settings != null ? settings.isShowChannelOnChart(boxIndex) : true);
                }
            }

            int valueIndex = 0;
            for (Iterator iterator = this.checkValueTexts.iterator(); iterator.hasNext(); valueIndex++) {
                TextView textView = (TextView) iterator.next();
                if (textView != null) {
                    textView.setText(deviceIR.formatValueText(strings.measurementStatusOptions(), valueIndex, freq));
                }
            }

            int unitIndex = 0;
            for (Iterator iterator = this.checkUnitTexts.iterator(); iterator.hasNext(); unitIndex++) {
                TextView textView = (TextView) iterator.next();
                if (textView != null) {
                    textView.setText(deviceIR.formatValueShort(strings.measurementStatusOptions(), unitIndex, freq));
                }
            }

            // Style is applied before the data refill, so the mode and colors are in place when
            // updateChartData redraws.
            updateChartStyle(theme);
            updateChartData();
        }

        View root = this.rootLayout;
        if (root != null) {
            // Falls back to a fresh UUID if transitionName were null, so the root view always gets
            // a name.
            root.setTransitionName(this.transitionName != null ? this.transitionName : UUID.randomUUID().toString());
        }

        // Applied last so the theme colors and borders, including the border for selectedIndex,
        // reflect this bind.
        this.applyTheme(theme);
    }
}
