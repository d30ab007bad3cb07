/*
 * Shows three option rows filled from one MeasureRecord. onCreateViewHolder inflates the option
 * layout, whose id is the view type, and gives each holder the SelectHandler. onBindViewHolder
 * passes the record and the row position to bindDeviceIr with the theme and language resources.
 * The record is fixed at construction, and nothing here starts a rebind.
 */
package app.adapter;

import ch_s.ru.ir2mpro.R;

import listeners.SelectHandler;

import kotlin.jvm.internal.Intrinsics;
import app.parser.MeasureRecord;
import app.resources.ResourceStrings;
import app.theme.ThemeColors;
import app.ui.viewholders.ViewHolderFactory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class OptionAdapter
    extends RecyclerView.Adapter
{
    private MeasureRecord list;
    private ThemeColors uiThemes;
    private ResourceStrings uiLanguages;
    private final SelectHandler clickHandler;

    /**
     * There are always three rows, whatever the record holds, so positions 0, 1 and 2 reach
     * bindDeviceIr.
     */
    private static final int ITEM_COUNT = 3;

    public OptionAdapter(MeasureRecord measureRecord, ThemeColors themeColors,
        ResourceStrings resourceStrings, SelectHandler selectHandler)
    {
        super();
        Intrinsics.checkNotNullParameter(measureRecord, "list");
        Intrinsics.checkNotNullParameter(themeColors, "uiThemes");
        Intrinsics.checkNotNullParameter(resourceStrings, "uiLanguages");
        list = measureRecord;
        uiThemes = themeColors;
        uiLanguages = resourceStrings;
        clickHandler = selectHandler;
    }

    @Override
    public int getItemCount()
    {
        return ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int i)
    {
        return R.layout.item_row_option;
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
        // The SelectHandler is the only handler supplied, and it goes in a different argument
        // position from the ActionCallback in the section and toggle adapters.
        return ViewHolderFactory.createHolderWithDefaults(actual, inflate, i, null, null, null, null,
            clickHandler, null, null, null, null, null, null, 8124,
            null);
    }
}
