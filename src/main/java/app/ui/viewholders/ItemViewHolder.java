/*
 * Binds one selectable choice row: bind shows the item's name, tags the container and title with
 * the row index, and applies theme colors. A click on the container reads that tag back and
 * reports the position to a ChoiceClickListener through the shared throttle helper, with -1
 * reported when the clicked view has no tag.
 */
package app.ui.viewholders;

import listeners.ChoiceClickListener;

import kotlin.Unit;

import kotlin.collections.SetsKt;

import androidx.core.view.ViewKt;

import app.model.SelectableItem;
import app.theme.ThemeColors;
import app.util.DialogsKt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.UUID;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout container;
    private ImageView iconView;
    private TextView titleView;

    /**
     * Last accepted click time, passed to the throttle helper and replaced by its result.
     */
    private long lastClickTime = 0;

    public ItemViewHolder(@NonNull View view, final ChoiceClickListener itemListener) {
        super(view);

        this.container = ConstraintLayout.class.cast( view.findViewById(2131296852) );

        this.iconView = ImageView.class.cast( view.findViewById(2131296586) );
        this.titleView = TextView.class.cast( view.findViewById(2131297020) );

        // Every view in the item tree that carries the container's id gets the click listener.
        for (Iterator iterator = ViewKt.getAllViews(view).iterator(); iterator.hasNext(); ) {
            View itemView = (View) iterator.next();
            if ( SetsKt.setOf(2131296852).contains(itemView.getId())) {
                itemView.setOnClickListener(v -> onItemClick(this, itemListener, v));
            }
        }
    }

    /**
     * The position comes from the clicked view's tag, which bind sets to the row index, so a row
     * bound at index 4 reports 4; with no tag, the position is -1.
     */
    private static final void onItemClick(
            ItemViewHolder holder,
            ChoiceClickListener choiceClickListener,
            View view
    ) {
        Object tag = view.getTag();
        int position = tag != null ? ((Integer) tag).intValue() : -1;
        holder.lastClickTime = DialogsKt.updateThrottleTime(
                holder.lastClickTime,
                () -> notifyItemClick(choiceClickListener, view, position)
        );
    }

    /**
     * Returns Unit so it can serve as the throttle helper's Kotlin lambda; a null listener makes
     * it a no-op.
     */
    public static Unit notifyItemClick(
            ChoiceClickListener choiceClickListener,
            View view,
            int i
    ) {
        if ( choiceClickListener != null ) {
            choiceClickListener.onChoiceClick(view, i);
        }
        return Unit.INSTANCE;
    }

    private void applyTheme(ThemeColors colors) {
        // Apply theme colors
        View view = this.container;
        if ( view != null ) {
            view.setBackground(
                    colors.getBackgroundRipple(colors.getBackgroundColor(), colors.getBorderWidthLarge(), 8, false)
            );
        }
        if ( iconView != null ) {
            iconView.setColorFilter( colors.getTextColorSecondary() );
        }

        if ( titleView != null ) {
            titleView.setTextColor( colors.getTextColorPrimary() );
            titleView.setTextSize( colors.getIconSizeSmall() );
            // All-caps mode follows the theme's isFocusable flag.
            titleView.setAllCaps( colors.isFocusable() );
        }
    }

    public void bind(
            SelectableItem selectableItem,
            int iIndex,
            @NonNull ThemeColors theme
    ) {
        View view = container;
        if ( view != null ) {
            view.setTag(iIndex);
        }
        if ( iconView != null ) {
            // The icon gets the item's color as an image resource but is then set to GONE (8), so
            // it stays hidden after each bind.
            iconView.setImageResource( Integer.valueOf(selectableItem.getColor()));
            iconView.setVisibility( 8 );
        }
        if ( titleView != null ) {
            titleView.setText(selectableItem.getName());
            // The title carries the same index tag as the container.
            titleView.setTag(iIndex);
        }
        if ( container != null ) {
            // A new random transition name is assigned on every bind instead of a pooled one.
            container.setTransitionName( UUID.randomUUID().toString() );
        }
        applyTheme(theme);
    }
}
