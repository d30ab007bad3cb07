// Stand-in for the ValuePicker library (com.torvefen.valuepicker), which is not served: a small
// working replacement written from the app's calls, built on the tree's own ValuePickerLayoutManager.
package com.torvefen.valuepicker.model;

import androidx.recyclerview.widget.RecyclerView;

/** Maps the picker orientation to the RecyclerView constant. */
public final class OrientationMapper {

    private OrientationMapper() {
    }

    public static int toLayoutOrientation(Orientation orientation) {
        return orientation == Orientation.HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;
    }
}
