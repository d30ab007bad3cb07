// Stand-in for the ValuePicker library (com.torvefen.valuepicker), which is not served: a small
// working replacement written from the app's calls, built on the tree's own ValuePickerLayoutManager.
package com.torvefen.valuepicker.model;

import android.util.Size;

/** How the picker's items are laid out: the size of one item. */
public final class ValueItemConfig {

    private final Size itemSize;

    public ValueItemConfig(Size itemSize) {
        this.itemSize = itemSize;
    }

    public Size getItemSize() {
        return itemSize;
    }
}
