/*
 * Shows three section rows filled from one MeasureRecord. onCreateViewHolder inflates the section
 * layout, whose id is the view type, and gives each holder the ActionCallback. onBindViewHolder
 * passes the record and the row position to bindDeviceIr with the theme and language resources.
 * The record is fixed at construction, and nothing here starts a rebind.
 */
package app.adapter;

import ch_s.ru.ir2mpro.R;

import listeners.ActionCallback;

import kotlin.jvm.internal.Intrinsics;
import app.parser.MeasureRecord;
import app.resources.ResourceStrings;
import app.theme.ThemeColors;
import app.ui.viewholders.ViewHolderFactory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionAdapter
    extends RecyclerView.Adapter
{
    private MeasureRecord list;
    private ThemeColors uiThemes;
    private ResourceStrings uiLanguages;
    private final ActionCallback clickHandler;

    /**
     * There are always three rows, whatever the record holds, so positions 0, 1 and 2 reach
     * bindDeviceIr.
     */
    private static final int ITEM_COUNT = 3;

    public SectionAdapter(MeasureRecord measureRecord, ThemeColors themeColors,
        ResourceStrings resourceStrings, ActionCallback actionCallback)
    {
        super();
        Intrinsics.checkNotNullParameter(measureRecord, "list");
        Intrinsics.checkNotNullParameter(themeColors, "uiThemes");
        Intrinsics.checkNotNullParameter(resourceStrings, "uiLanguages");
        list = measureRecord;
        uiThemes = themeColors;
        uiLanguages = resourceStrings;
        clickHandler = actionCallback;
    }

    @Override
    public int getItemCount()
    {
        return ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int i)
    {
        return R.layout.item_row_section;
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
        // Only the ActionCallback is supplied as a handler; the AppSettings argument used by the
        // toggle adapter is null here.
        return ViewHolderFactory.createHolderWithDefaults(actual, inflate, i,
            null, null, clickHandler, null,
            null, null, null, null,
            null, null, null, 8172,
            null);
    }
}
