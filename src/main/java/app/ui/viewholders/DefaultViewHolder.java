/*
 * Looks up the title once when the holder is created and reuses it on every bind, which sets the
 * item's name and the theme's secondary text color. When the layout has no R.id.title,
 * findViewById leaves the field null and bind does nothing.
 */
package app.ui.viewholders;

import app.model.DeviceItem;
import app.theme.ThemeColors;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch_s.ru.ir2mpro.R;

/**
 * Holder for any other row, such as the search list's message row ("Bluetooth is off"): shows
 * the item's name in the row's title when the row has one.
 */
public final class DefaultViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    public DefaultViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
    }

    public final void bind(DeviceItem deviceItem, ThemeColors theme) {
        if (titleView != null) {
            titleView.setText(deviceItem.getName());
            titleView.setTextColor(theme.getTextColorSecondary());
        }
    }
}
