// Stand-in for the ValuePicker library (com.torvefen.valuepicker), which is not served: a small
// working replacement written from the app's calls, built on the tree's own ValuePickerLayoutManager.
package com.torvefen.valuepicker.effects;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvefen.valuepicker.model.Orientation;

/**
 * Fades and shrinks items by their distance from the picker's centre: the centred item is fully
 * opaque and full size, an item half the picker away reaches the minimum alpha and scale.
 */
public final class FadingEffect implements ValueItemEffect {

    private final float minAlpha;
    private final float minScale;

    public FadingEffect(float minAlpha, float minScale) {
        this.minAlpha = minAlpha;
        this.minScale = minScale;
    }

    @Override
    public void apply(View view, RecyclerView recyclerView, Orientation orientation) {
        boolean horizontal = orientation == Orientation.HORIZONTAL;
        float parentCenter = (horizontal ? recyclerView.getWidth() : recyclerView.getHeight()) / 2f;
        float viewCenter = horizontal ? view.getLeft() + view.getWidth() / 2f : view.getTop() + view.getHeight() / 2f;
        if (parentCenter <= 0f) {
            return;
        }
        float fraction = Math.min(1f, Math.abs(viewCenter - parentCenter) / parentCenter);
        view.setAlpha(1f - (1f - minAlpha) * fraction);
        float scale = 1f - (1f - minScale) * fraction;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
