// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: written from
// the calls the app makes; it holds the data it is given and draws it as simple lines.
package com.github.mikephil.charting.formatter;

/** Turns a value into its label; by default one decimal. */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        // Rounds to one decimal, unlike the library, whose default returns String.valueOf(value).
        return String.valueOf(Math.round(value * 10f) / 10f);
    }
}
