// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: written from
// the calls the app makes; it holds the data it is given and draws it as simple lines.
package com.github.mikephil.charting.components;

/** The chart's legend: one label per data set. */
public class Legend extends ComponentBase {
}
