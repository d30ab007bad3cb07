/*
 * Caches the row's title view when the holder is created. Each bind writes the item's name into it
 * in the theme's gray color. When the layout lacks R.id.title the field is null, and bind then
 * changes nothing.
 */
package app.ui.viewholders;

import app.model.DeviceItem;
import app.theme.ThemeColors;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch_s.ru.ir2mpro.R;

/**
 * A section header of the search list ("devices", "paired devices"): the item's name as title.
 */
public final class DeviceHeaderHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    public DeviceHeaderHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
    }

    public final void bind(DeviceItem deviceItem, ThemeColors theme) {
        if (titleView != null) {
            titleView.setText(deviceItem.getName());
            titleView.setTextColor(theme.getGrayColor());
        }
    }
}
