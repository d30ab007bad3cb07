/*
 * Shows three toggle rows filled from one MeasureRecord. onCreateViewHolder inflates the toggle
 * layout, whose id is the view type, and gives each holder both the ActionCallback and the
 * AppSettings. onBindViewHolder passes the record and the row position to bindDeviceIr with the
 * theme and language resources. The record is fixed at construction, and nothing here starts a
 * rebind.
 */
package app.adapter;

import ch_s.ru.ir2mpro.R;

import listeners.ActionCallback;

import kotlin.jvm.internal.Intrinsics;
import app.parser.MeasureRecord;
import app.resources.ResourceStrings;
import app.settings.AppSettings;
import app.theme.ThemeColors;
import app.ui.viewholders.ViewHolderFactory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ToggleAdapter
    extends RecyclerView.Adapter
{
    private MeasureRecord list;
    private ThemeColors uiThemes;
    private ResourceStrings uiLanguages;
    private final ActionCallback clickHandler;
    /**
     * This value is used only when holders are created; it is passed beside clickHandler.
     */
    private final AppSettings dragHandler;

    /**
     * There are always three rows, whatever the record holds, so positions 0, 1 and 2 reach
     * bindDeviceIr.
     */
    private static final int ITEM_COUNT = 3;

    public ToggleAdapter(MeasureRecord measureRecord, ThemeColors themeColors,
        ResourceStrings resourceStrings, ActionCallback actionCallback,
        AppSettings settings)
    {
        super();
        Intrinsics.checkNotNullParameter(measureRecord, "list");
        Intrinsics.checkNotNullParameter(themeColors, "uiThemes");
        Intrinsics.checkNotNullParameter(resourceStrings, "uiLanguages");
        list = measureRecord;
        uiThemes = themeColors;
        uiLanguages = resourceStrings;
        clickHandler = actionCallback;
        dragHandler = settings;
    }

    @Override
    public int getItemCount()
    {
        return ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int i)
    {
        return R.layout.item_row_toggle;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i)
    {
        Intrinsics.checkNotNullParameter(recyclerViewHolder, "holder");
        // Every row is bound from the same record, so only the position tells the rows apart.
        ViewHolderFactory.INSTANCE.bindDeviceIr(recyclerViewHolder, list, i, uiThemes, uiLanguages);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate = from.inflate(i, viewGroup, false);
        ViewHolderFactory actual = ViewHolderFactory.INSTANCE;
        Intrinsics.checkNotNull(inflate);
        // These are the same argument positions HeaderAdapter uses: the ActionCallback and the
        // AppSettings, with everything else null.
        return ViewHolderFactory.createHolderWithDefaults(actual, inflate, i, null, 
            null, clickHandler, null, null,
            null, null, null, null, dragHandler, null, 6124,
            null);
    }
}
