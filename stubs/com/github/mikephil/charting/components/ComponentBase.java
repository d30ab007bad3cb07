// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: written from
// the calls the app makes; it holds the data it is given and draws it as simple lines.
package com.github.mikephil.charting.components;

/** Common settings of the chart's parts: whether they show, and their text colour and size. */
public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = 0xFF000000;
    private float textSize = 10f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Gives dp, where the library converts on setting and gives pixels, clamped to 6 to 24 dp.
     */
    public float getTextSize() {
        return textSize;
    }

    /** The size in dp, as in the library; the chart converts it to pixels when it draws. */
    public void setTextSize(float size) {
        this.textSize = size;
    }
}
