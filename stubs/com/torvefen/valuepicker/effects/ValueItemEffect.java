// Stand-in for the ValuePicker library (com.torvefen.valuepicker), which is not served: a small
// working replacement written from the app's calls, built on the tree's own ValuePickerLayoutManager.
package com.torvefen.valuepicker.effects;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvefen.valuepicker.model.Orientation;

/** Changes how an item looks depending on where it sits in the picker. */
public interface ValueItemEffect {

    void apply(View view, RecyclerView recyclerView, Orientation orientation);
}
