/*
 * Shows a RecyclerView with a number of rows chosen by the caller, all filled from one
 * MeasureRecord. Each row's layout resource id is also its view type, so onCreateViewHolder
 * inflates that id directly and hands the view, the ActionHandler and the AppSettings to
 * ViewHolderFactory. onBindViewHolder then fills the row by passing the record and the position to
 * bindDeviceIr. The row count belongs to this adapter alone and changes only through setCount.
 */
package app.adapter;

import ch_s.ru.ir2mpro.R;

import listeners.ActionHandler;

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

public final class CountAdapter
    extends RecyclerView.Adapter
{
    private MeasureRecord list;
    private ThemeColors uiThemes;
    private ResourceStrings uiLanguages;
    /**
     * The count reported to RecyclerView comes from the constructor or setCount, not from the
     * record, so every position from 0 to count-1 is passed to bindDeviceIr as it stands.
     */
    private int count;
    private final ActionHandler actionHandler;
    private final AppSettings listener;

    public CountAdapter(MeasureRecord measureRecord, ThemeColors themeColors,
        ResourceStrings resourceStrings, int itemCount,
        ActionHandler actionHandler, AppSettings settings)
    {
        super();
        Intrinsics.checkNotNullParameter(measureRecord, "list");
        Intrinsics.checkNotNullParameter(themeColors, "uiThemes");
        Intrinsics.checkNotNullParameter(resourceStrings, "uiLanguages");
        list = measureRecord;
        uiThemes = themeColors;
        uiLanguages = resourceStrings;
        count = itemCount;
        this.actionHandler = actionHandler;
        listener = settings;
    }

    /**
     * No single changed row is known here, so notifyDataSetChanged makes every visible row rebind.
     */
    public final void setCount(int count) {
        this.count = count;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int i)
    {
        // Only position 4 gets the average layout and every other position gets the stat layout.
        // With a count of 3, for example, the average layout never appears.
        return i == 4 ? R.layout.item_row_average7 : R.layout.item_row_stat3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i)
    {
        Intrinsics.checkNotNullParameter(recyclerViewHolder, "holder");
        ViewHolderFactory.INSTANCE.bindDeviceIr(recyclerViewHolder, list, i, uiThemes, uiLanguages);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // The view type is a layout id (see getItemViewType), so it can be inflated as is.
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = from.inflate(i, viewGroup, false);
        ViewHolderFactory actual = ViewHolderFactory.INSTANCE;
        Intrinsics.checkNotNull(inflate);
        return ViewHolderFactory.createHolderWithDefaults(actual, inflate, i, null, null, null, null,
                null, null, null, actionHandler, null, listener, null,
                5628, null);
    }
}
