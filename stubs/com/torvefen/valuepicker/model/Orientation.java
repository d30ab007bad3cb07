// Stand-in for the ValuePicker library (com.torvefen.valuepicker), which is not served: a small
// working replacement written from the app's calls, built on the tree's own ValuePickerLayoutManager.
package com.torvefen.valuepicker.model;

/** The direction the picker's values run in. */
public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
