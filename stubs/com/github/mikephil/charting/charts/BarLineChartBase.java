// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: written from
// the calls the app makes; it holds the data it is given and draws it as simple lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A chart with an x axis and two y axes. The stand-in always shows the whole x range (it does not
 * zoom or scroll), so fitScreen, resetZoom and moveViewToX only redraw it.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final XAxis xAxis = new XAxis();
    private boolean pinchZoom;
    protected final RectF mContent = new RectF();
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    /** Shows the whole data range. */
    public void fitScreen() {
        invalidate();
    }

    /** Back to the unzoomed view. */
    public void resetZoom() {
        invalidate();
    }

    /** Moves the left edge of the view towards xValue; the whole range stays in view here. */
    public void moveViewToX(float xValue) {
        invalidate();
    }

    /** Bounds of the visible data sets; an empty range is widened by one around its value. */
    private void calcBounds() {
        // Unlike the library, one range covers all visible sets and both y axes, with no margin;
        // the library keeps separate ranges for the left and right axis, each from the sets that
        // depend on it, and pads the y range by the axis's top and bottom space (10% by default).
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            set.calcMinMax();
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
        }
        if (mXMin > mXMax) {
            mXMin = 0f;
            mXMax = 1f;
            mYMin = 0f;
            mYMax = 1f;
        }
        if (mXMax - mXMin < 1e-6f) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        if (mYMax - mYMin < 1e-6f) {
            mYMin -= 0.5f;
            mYMax += 0.5f;
        }
    }

    protected float toPixelX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float toPixelY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcBounds();
        float pad = dpToPx(8f);
        float leftLabels = axisLeft.isEnabled() ? dpToPx(axisLeft.getTextSize()) * 4f : 0f;
        float rightLabels = axisRight.isEnabled() ? dpToPx(axisRight.getTextSize()) * 4f : 0f;
        float bottomLabels = xAxis.isEnabled() ? dpToPx(xAxis.getTextSize()) * 1.6f : 0f;
        mContent.set(pad + leftLabels, pad, getWidth() - pad - rightLabels, getHeight() - pad - bottomLabels);
        if (mContent.width() <= 0f || mContent.height() <= 0f) {
            return;
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        drawData(canvas);
    }

    private Paint gridPaint(AxisBase axis) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(1f);
        float[] dash = axis.getGridDash();
        if (dash != null) {
            paint.setPathEffect(new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
        }
        return paint;
    }

    private Paint labelPaint(AxisBase axis, Paint.Align align) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dpToPx(axis.getTextSize()));
        paint.setTextAlign(align);
        return paint;
    }

    /** Five grid lines from the lowest to the highest value, labelled on the axis's side. */
    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        Paint grid = gridPaint(axis);
        Paint label = labelPaint(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // This stub always draws five labels from the exact bounds, where the library's y axis
        // defaults to six labels at rounded steps.
        for (int i = 0; i <= 4; i++) {
            float value = mYMin + (mYMax - mYMin) * i / 4f;
            float y = toPixelY(value);
            canvas.drawLine(mContent.left, y, mContent.right, y, grid);
            float x = left ? mContent.left - dpToPx(4f) : mContent.right + dpToPx(4f);
            canvas.drawText(axis.getValueFormatter().getFormattedValue(value), x, y + label.getTextSize() / 3f, label);
        }
    }

    /** Grid lines and labels at up to five whole x values. */
    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        // Labels always sit below the plot here, whatever xAxis.getPosition() says; the library
        // places them by that position, which is TOP by default.
        Paint grid = gridPaint(xAxis);
        Paint label = labelPaint(xAxis, Paint.Align.CENTER);
        int steps = 4;
        for (int i = 0; i <= steps; i++) {
            float value = mXMin + (mXMax - mXMin) * i / steps;
            float x = toPixelX(value);
            canvas.drawLine(x, mContent.top, x, mContent.bottom, grid);
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(value), x,
                    mContent.bottom + label.getTextSize() * 1.3f, label);
        }
    }

    /** Draws the data sets inside mContent. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected Highlight getHighlightByTouchPoint(float px, float py) {
        if (mData == null || mContent.isEmpty()) {
            return null;
        }
        Highlight best = null;
        // This stub takes the nearest point by straight distance within 24 dp, where the library's
        // highlighter goes first by the touched x value and then picks within a 500 dp default
        // limit.
        float bestDistance = dpToPx(24f);
        int index = 0;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.isVisible()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float distance = (float) Math.hypot(toPixelX(e.getX()) - px, toPixelY(e.getY()) - py);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = new Highlight(e.getX(), e.getY(), index);
                    }
                }
            }
            index++;
        }
        return best;
    }
}
