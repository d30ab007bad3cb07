/*
 * The constructor finds the row's views once and wires a single click handler to both the
 * container and the icon. bind later stores the current item and fills the texts and the icon
 * tint. The handler reads item at tap time, so after the holder is recycled a tap reports
 * whichever item was bound last.
 */
package app.ui.viewholders;

import listeners.ViewClickListener;
import app.model.DeviceItem;
import app.theme.ThemeColors;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ch_s.ru.ir2mpro.R;

/**
 * One device row of the search list: name and MAC address. A tap on the row reports the row's
 * ConstraintLayout, a tap on the icon reports the ImageView, so the listener can tell connect from
 * the device menu.
 */
public final class DeviceItemViewHolder extends RecyclerView.ViewHolder {

    private final ConstraintLayout container;
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView macView;
    /**
     * Null until the first bind; a tap before then is ignored by the click handler.
     */
    private DeviceItem item;

    public DeviceItemViewHolder(View view, ViewClickListener listener) {
        super(view);
        container = view.findViewById(R.id.container);
        iconView = view.findViewById(R.id.icon);
        nameView = view.findViewById(R.id.title);
        macView = view.findViewById(R.id.subtitle);
        // The handler also ignores taps when no listener was given, so a null listener is allowed.
        View.OnClickListener click = v -> {
            if (listener != null && item != null) {
                listener.onItemClick(v, item);
            }
        };
        if (container != null) {
            container.setOnClickListener(click);
        }
        if (iconView != null) {
            iconView.setOnClickListener(click);
        }
    }

    public final void bind(DeviceItem deviceItem, ThemeColors theme) {
        // Stored before the view null checks, so the click handler reports this item even when
        // some views are absent.
        item = deviceItem;
        if (nameView != null) {
            nameView.setText(deviceItem.getName());
            nameView.setTextColor(theme.getTextColorPrimary());
        }
        if (macView != null) {
            macView.setText(deviceItem.getMac());
            macView.setTextColor(theme.getTextColorSecondary());
        }
        if (iconView != null) {
            iconView.setColorFilter(theme.getTextColorSecondary());
        }
    }
}
