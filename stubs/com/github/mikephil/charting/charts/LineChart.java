// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: written from
// the calls the app makes; it holds the data it is given and draws it as simple lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A line chart: each visible data set is drawn as a polyline in its colour and width (stepped
 * when its mode is STEPPED, straight segments otherwise), with its point circles, values and the
 * selected point's cross lines.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        int setIndex = 0;
        float lastX = mXMin + (mXMax - mXMin) * mPhaseX;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawSet(canvas, set, lastX);
                drawHighlight(canvas, set, setIndex);
            }
            setIndex++;
        }
    }

    private void drawSet(Canvas canvas, ILineDataSet set, float lastX) {
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setColor(set.getColor());
        line.setStrokeWidth(dpToPx(set.getLineWidth()));
        Path path = new Path();
        Entry previous = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() > lastX) {
                break;
            }
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY());
            if (previous == null) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(x, toPixelY(previous.getY()));
                path.lineTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            previous = e;
        }
        canvas.drawPath(path, line);

        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle.setColor(set.getColor());
        Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
        hole.setColor(0xFFFFFFFF);
        Paint value = new Paint(Paint.ANTI_ALIAS_FLAG);
        value.setColor(set.getValueTextColor());
        value.setTextSize(dpToPx(set.getValueTextSize()));
        value.setTextAlign(Paint.Align.CENTER);
        // Both radii are halved here, so circles come out at half the size the library draws for
        // the same setting.
        float radius = dpToPx(set.getCircleRadius()) / 2f;
        float holeRadius = dpToPx(set.getCircleHoleRadius()) / 2f;
        // Circles are always drawn in this stub, where the library skips them when a set's circles
        // are switched off; values are also drawn for any number of entries, not only below the
        // library's default limit of 100 visible entries.
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() > lastX) {
                break;
            }
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY());
            canvas.drawCircle(x, y, radius, circle);
            if (set.isDrawCircleHoleEnabled() && holeRadius < radius) {
                canvas.drawCircle(x, y, holeRadius, hole);
            }
            if (set.isDrawValuesEnabled()) {
                // Values use the left axis's formatter here rather than the set's own value
                // formatter, which the library uses.
                canvas.drawText(getAxisLeft().getValueFormatter().getFormattedValue(e.getY()), x, y - radius - dpToPx(2f), value);
            }
        }
    }

    private void drawHighlight(Canvas canvas, ILineDataSet set, int setIndex) {
        if (mHighlight == null || mHighlight.getDataSetIndex() != setIndex
                || !set.isHighlightEnabled() || !set.isDrawHighlightIndicatorsEnabled()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(dpToPx(set.getHighlightLineWidth()));
        float x = toPixelX(mHighlight.getX());
        float y = toPixelY(mHighlight.getY());
        canvas.drawLine(x, mContent.top, x, mContent.bottom, paint);
        canvas.drawLine(mContent.left, y, mContent.right, y, paint);
    }
}
