/*
 * Binds one action row of a list: the title from a HandModeNavigation item, an icon hidden on the
 * last element, and theme colors from the host settings. Row clicks go through handleClick, which
 * passes the stored click token and a callback to DialogsKt.updateThrottleTime and keeps the
 * returned token. The callback reports the item bound at that moment, so bind must run before a
 * click for currentItem to be set.
 */
package ui.handmode.adapter;

import kotlin.Unit;

import app.adapter.ItemListener;
import items.ListItem;
import ch_s.ru.ir2mpro.R;

import app.archive.HandModeNavigation;

import app.settings.AppSettings;
import app.theme.ThemeColors;
import app.util.DialogsKt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

/*
    Одна из доступных действий
 */
public final class ActionViewHolder
        extends RecyclerView.ViewHolder
{
    /**
     * Set by bind and read when a click is dispatched, so a recycled holder reports the item it
     * shows now.
     */
    private ListItem    currentItem;
    /**
     * Passed to and replaced by the result of updateThrottleTime on each click; zero until the
     * first click.
     */
    private long        clickToken = 0;

    private final AppSettings host;
    private TextView        titleView;              //title
    private LinearLayout    container;              // разметка контейнера
    private ImageFilterView imageView;              //иконка действия

    public ActionViewHolder(
            View             view,
            ItemListener     listener,
            AppSettings host)
    {
        super(view);

        this.host = host;

        this.container = (LinearLayout)view.findViewById(R.id.subLayout);
        this.titleView    = (TextView)view.findViewById(R.id.viewTV);
        this.imageView    = (ImageFilterView) view.findViewById(R.id.actionIcon);

        final ActionViewHolder holder = this;

        // The listener may be null; dispatchClick checks it before calling onItemClick.
        view.setOnClickListener(v -> handleClick(holder, listener, v));
    }

    public static Unit dispatchClick(final ItemListener listener, final View view, ActionViewHolder holder) {
        ItemListener actionListener = listener;
        if (actionListener != null)
            actionListener.onItemClick(view, holder.currentItem);
        return Unit.INSTANCE;
    }

    private static final void handleClick(ActionViewHolder holder, ItemListener listener, View v) {
        holder.clickToken = DialogsKt.updateThrottleTime((holder.clickToken), () -> dispatchClick(listener, v, holder));
    }
    private final ThemeColors getTheme() {
        AppSettings settings = this.host;
        return settings != null ? settings.getTheme() : null;
    }

    private final void applyTheme() {
        ThemeColors theme = getTheme();
        if (theme != null) {
            // Items that are not HandModeNavigation count as non-last elements: the row stays
            // enabled and the title uses the stroke color.
            HandModeNavigation  handModeNavigation = this.currentItem instanceof HandModeNavigation ? (HandModeNavigation) this.currentItem : null;
            if (this.container != null) {
                this.container.setBackground(theme.getBackgroundRipple(
                        theme.getPressedStateColor(),
                        theme.getTrailingColor(),
                        8,
                        true));

                // The last element disables the container, and its title uses the focus color
                // instead of the stroke color.
                this.container.setEnabled(handModeNavigation == null || !handModeNavigation.getLastElement());
            }

            TextView textView = this.titleView;

            if (textView != null) {
                textView.setTextColor(handModeNavigation != null && handModeNavigation.getLastElement() ?
                        theme.getFocusColor() : theme.getStrokeColor());

                textView.setTextSize(theme.getOpacityMuted());
                textView.setGravity(8388691);
            }

            Object object = this.imageView;
            if (object != null) {
                ImageView imageView = (ImageView) object;
                imageView.setColorFilter(theme.getSuccessColor());
            }
        }
    }

    public final void bind(ListItem item) {
        this.currentItem = item;
        HandModeNavigation handModeNavigation = item instanceof HandModeNavigation ? (HandModeNavigation) item : null;
        if (handModeNavigation != null) {
            HandModeNavigation navigation = handModeNavigation;
            if (this.titleView != null) {
                TextView textView = this.titleView;
                String text = ((HandModeNavigation) item).getValue();
                textView.setText(text);
            }

            // Uses the values of View.VISIBLE and View.GONE, so the icon shows unless the item is
            // the last element.
            int visible = !navigation.getLastElement() ? 0 : 8;
            View image;
            if ((image = this.imageView) != null)
                image.setVisibility(visible);
        }
        // Theme is applied even when the item is not HandModeNavigation; title text and icon
        // visibility then keep whatever they showed before.
        applyTheme();
    }
}
