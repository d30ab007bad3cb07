// Stand-in for the ValuePicker library (com.torvefen.valuepicker), which is not served: a small
// working replacement written from the app's calls, built on the tree's own ValuePickerLayoutManager.
package com.torvefen.valuepicker.model;

/** One value of a picker: an id the app reads back and the title it shows. */
public interface Item {

    int getId();

    String getTitle();
}
