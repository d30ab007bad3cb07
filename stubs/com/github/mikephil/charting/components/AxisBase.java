// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: written from
// the calls the app makes; it holds the data it is given and draws it as simple lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its grid colour, dashed grid lines and the formatter of its labels. */
public abstract class AxisBase extends ComponentBase {

    /**
     * Starts at 0xFF808080, where the library starts from Color.GRAY (0xFF888888).
     */
    private int gridColor = 0xFF808080;
    private float[] gridDash;
    private ValueFormatter valueFormatter;

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    /** Draws the grid lines dashed: lineLength on, spaceLength off, starting at phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /** The dash as {on, off, phase}, or null for solid grid lines. */
    public float[] getGridDash() {
        return gridDash;
    }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new ValueFormatter() {
            };
        }
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }
}
