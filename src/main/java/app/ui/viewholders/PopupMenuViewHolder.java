/*
 * Renders one popup menu entry. bind stores the ListItem, copies its tag to the root layout, and
 * shows its name and, unless the icon id is -1, its icon tinted with the theme accent color. The
 * constructor gives the root view and each descendant whose id is in clickableIds a click
 * listener. Both report the item from the latest bind, with a descendant passing itself as the
 * clicked view. They share one clickTimestamp that goes through DialogsKt.updateThrottleTime.
 */
package app.ui.viewholders;

import listeners.ItemClickListener;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import androidx.core.view.ViewKt;

import app.model.ListItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeColors;

import app.util.DialogsKt;

import ch_s.ru.ir2mpro.R;

import java.util.Iterator;
import java.util.List;

/**
 * ViewHolder for popup menu items.
 */
public final class PopupMenuViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout rootLayout;
    private TextView titleView;
    private ImageView iconView;
    /**
     * Item from the latest bind; every click listener reads it, so a click before any bind does
     * nothing.
     */
    private ListItem popupItem;
    /**
     * Shared by the root and descendant listeners, so a click on either is weighed against the
     * last click on both.
     */
    private long clickTimestamp;

    public PopupMenuViewHolder(@NonNull View view, @Nullable ItemClickListener itemClickListener) {
        super(view);
        rootLayout = view.findViewById(R.id.main_layout);
        titleView = view.findViewById(R.id.title);
        iconView = view.findViewById(R.id.btn_icon);

        // Ids of descendant views that report clicks with themselves as the clicked view.
        List<Integer> clickableIds = CollectionsKt.listOf(2131296594);

        // Runs once at construction, so views added to the hierarchy later get no listener from
        // here.
        for (Iterator<View> iterator = ViewKt.getAllViews(view).iterator(); iterator.hasNext(); ) {
            View child = iterator.next();
            if (clickableIds.contains(child.getId())) {
                child.setOnClickListener(v -> {
                    ListItem item = popupItem;
                    if (item != null) {
                        clickTimestamp = DialogsKt.updateThrottleTime(clickTimestamp, () -> {
                            // The child, not the root, is passed so the listener can tell which
                            // view was tapped.
                            if (itemClickListener != null) itemClickListener.onItemClick(child, item);
                            return Unit.INSTANCE;
                        });
                    }
                });
            }
        }

        view.setOnClickListener(v -> {
            ListItem item = popupItem;
            if (item != null) {
                clickTimestamp = DialogsKt.updateThrottleTime(clickTimestamp, () -> {
                    if (itemClickListener != null) itemClickListener.onItemClick(view, item);
                    return Unit.INSTANCE;
                });
            }
        });
    }

    public void bind(@NonNull ListItem popupWindowMenuItem, @NonNull ThemeColors theme) {
        this.popupItem = popupWindowMenuItem;
        if (rootLayout != null) {
            rootLayout.setTag(popupWindowMenuItem.getTag());
        }
        if (titleView != null) {
            titleView.setText(popupWindowMenuItem.getName());
        }
        // -1 means no icon. The drawable is cleared so a recycled holder does not keep the
        // previous item's icon.
        if (popupWindowMenuItem.getIcon() == -1) {
            if (iconView != null) iconView.setImageDrawable(null);
        } else {
            if (iconView != null) {
                iconView.setImageResource(popupWindowMenuItem.getIcon());
                // The tint is set only when there is an icon to show.
                iconView.setColorFilter(theme.getAccentColorDeep());
            }
        }
        applyTheme(theme);
    }

    private void applyTheme(@NonNull ThemeColors theme) {
        if (rootLayout != null) {
            // Ripple from the pressed-state color and getSpacingLarge; the title then takes its
            // color from getTextPaddingVertical and its size from getElevation, both in the theme.
            android.graphics.drawable.Drawable bg = ThemeColors.ThemeDefaults.buildRipple$default(theme,
                    theme.getPressedStateColor(),
                    theme.getSpacingLarge(),
                    0, false, 12, null);
            rootLayout.setBackground(bg);
        }
        if (titleView != null) {
            titleView.setTextColor(theme.getTextPaddingVertical());
            titleView.setTextSize(theme.getElevation());
        }
    }
}
