/*
 * Binds one list row that shows a measure's name and description, and turns taps on the row into
 * listener callbacks. The constructor looks up the row's views and installs a click handler. bind
 * stores the item, fills the text only for an HMAllMeasure, then calls applyTheme, which reads
 * that stored item to style the row. Both styling and click dispatch depend on the item field that
 * bind sets.
 */
package ui.handmode.adapter;

import kotlin.Unit;

import app.adapter.ItemListener;
import items.ListItem;

import app.archive.HandModeNavigation;

import kotlin.jvm.internal.Intrinsics;
import app.settings.AppSettings;
import app.theme.ThemeColors;
import app.util.DialogsKt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch_s.ru.ir2mpro.R;
import ch_s.ru.ir2mpro.handmode.models.HMAllMeasure;

public final class MeasureViewHolder2 extends RecyclerView.ViewHolder {
    private final AppSettings appContext;
    private LinearLayout layout;
    private TextView titleView;
    private TextView subtitleView;
    private ListItem item;


    /**
     * Each click passes this time to DialogsKt.updateThrottleTime and stores the value it returns.
     */
    private long lastClickTime;
    /**
     * Does nothing when there is no AppSettings or theme, so the row keeps its layout defaults. It
     * must run after item is set, because enablement and title color depend on it.
     */
    private final void applyTheme() {
        final ThemeColors theme = this.getTheme();
        if (theme != null) {
            final LinearLayout layout = this.layout;
            if (layout != null) {
                layout.setBackground(theme.getBackgroundRipple(theme.getPressedStateColor(), theme.getTrailingColor(), 8, true));
                // The last navigation element cannot be clicked.
                layout.setEnabled(!(this.item instanceof HandModeNavigation && ((HandModeNavigation) this.item).getLastElement()));
            }
            final TextView titleView = this.titleView;
            if (titleView != null) {
                final ListItem currentItem = this.item;
                // A HandModeNavigation whose getLastElement is true gets the focus color. Every
                // other item, including any HMAllMeasure, gets the stroke color.
                titleView.setTextColor((currentItem instanceof HandModeNavigation && ((HandModeNavigation)currentItem).getLastElement()) ? theme.getFocusColor() : theme.getStrokeColor());
                titleView.setTextSize(theme.getOpacityMuted());
            }
        }
    }

    public final void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
        final HMAllMeasure item_Measure;
        final MeasureViewHolder2 measureViewHolder2 = this;
        if(item instanceof HMAllMeasure){
            item_Measure = (HMAllMeasure) item;
        }else{
            item_Measure = null;
        }
       // For an item that is not an HMAllMeasure, the text views keep whatever they showed before;
       // only the theme is reapplied below.
       if (item_Measure != null ) {
           final TextView titleView = this.titleView;
           if (titleView != null) {
               titleView.setText(item_Measure.getName());
           }
           final TextView subtitleView = this.subtitleView;
           if (subtitleView != null) {
               subtitleView.setText(item_Measure.getDescription());
           }
       }
        measureViewHolder2.applyTheme();
    }
    public MeasureViewHolder2(final View view, final ItemListener itemListener, final AppSettings appContext) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.appContext = appContext;
        this.layout = (LinearLayout) view.findViewById(R.id.text_layout);
        this.titleView = (TextView) view.findViewById(R.id.title_item);
        this.subtitleView = (TextView) view.findViewById(R.id.text_item);
        final MeasureViewHolder2 measureViewHolder2 = this;
        view.setOnClickListener(view1 -> onClick(measureViewHolder2,itemListener,view1));
    }

    /**
     * Reads target.item when the click fires, so the listener gets the item last bound, not the
     * one present when the handler was installed. A null listener turns the click into a no-op.
     */
    public static Unit invokeListener(ItemListener itemListener, View view, MeasureViewHolder2 target) {
        if (itemListener != null) {
            Intrinsics.checkNotNull(view);
            itemListener.onItemClick(view, target.item);
        }
        return Unit.INSTANCE;
    }

    private static final void onClick(
            final MeasureViewHolder2 target,
            final ItemListener itemListener,
            final View view
    ) {
        // updateThrottleTime gets the previous time and the dispatch as a callback. Its return
        // value becomes the new lastClickTime, and whether the callback runs is decided inside it.
        target.lastClickTime = DialogsKt.updateThrottleTime(target.lastClickTime, () -> invokeListener(itemListener, view, target) );
    }

    private ThemeColors getTheme() {
        final AppSettings appContext = this.appContext;
        return (appContext != null) ? appContext.getTheme() : null;
    }
}
