/*
 * Lists HistoryMacro entries and keeps the list in step with new data through DiffUtil.
 * updateEntries diffs the held list against a new one, treating entries as the same row when their
 * ids match and as unchanged when equals holds. It then swaps in the new list and dispatches only
 * the resulting insert, remove, move and change events. Rows share one layout, are created with
 * the MacroItemCallback, and are bound by ViewHolderFactory with the shared Moshi instance and the
 * theme and language resources.
 */
package app.adapter;

import ch_s.ru.ir2mpro.R;

import listeners.MacroItemCallback;

import kotlin.collections.CollectionsKt;

import app.data.HistoryMacro;

import kotlin.jvm.internal.Intrinsics;
import app.resources.ResourceStrings;
import app.theme.ThemeColors;
import app.ui.viewholders.ViewHolderFactory;
import app.util.DialogsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.squareup.moshi.Moshi;

public final class EntryListAdapter
    extends RecyclerView.Adapter
{
    private final Moshi moshi;
    /**
     * This is the caller's list object itself. updateEntries replaces the reference rather than
     * copying the contents.
     */
    private List entries;
    private ThemeColors uiThemes;
    private ResourceStrings uiLanguages;
    private final MacroItemCallback handler;

    public EntryListAdapter(List list, ThemeColors themeColors,
        ResourceStrings resourceStrings, Moshi moshi, MacroItemCallback macroItemCallback)
    {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(themeColors, "uiThemes");
        Intrinsics.checkNotNullParameter(resourceStrings, "uiLanguages");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.moshi = moshi;
        entries = list;
        uiThemes = themeColors;
        uiLanguages = resourceStrings;
        handler = macroItemCallback;
    }

    /**
     * The anonymous DiffUtil callback uses this static accessor to read whichever list is current
     * while the diff runs.
     */
    public static final List getEntries(EntryListAdapter entryListAdapter)
    {
        return entryListAdapter.entries;
    }

    public final HistoryMacro getEntry(int i)
    {
        // Returns null instead of throwing when the position is negative or past the end of the
        // list.
        return (HistoryMacro)CollectionsKt.getOrNull(entries, i);
    }

    /**
     * Scans in order and returns the position of the first entry with this id, or -1 when none
     * matches. For ids 7, 9, 9, asking for 9 gives 1.
     */
    public final int indexOfId(long j)
    {
        int i = 0;
        for (HistoryMacro recentEntry : (List<HistoryMacro>)entries)
        {
            if (recentEntry.getId() == j)
            {
                return i;
            }
            i++;
        }
        return -1;
    }

    public final void updateEntries(final List list)
    {
        Intrinsics.checkNotNullParameter(list, "list");
        // The diff is computed while entries still points at the old list. That way getOldListSize
        // and the old positions describe what the RecyclerView is showing now.
        DiffUtil.DiffResult c = DiffUtil.calculateDiff(new DiffUtil.Callback()
        {
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
            {
                return Intrinsics.areEqual(getEntries(EntryListAdapter.this).get(oldItemPosition), list.get(newItemPosition));
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
            {
                // A matching id marks the same row, so an edited macro produces a change event
                // rather than a removal plus an insertion.
                return ((HistoryMacro)getEntries(EntryListAdapter.this).get(oldItemPosition)).getId() == ((HistoryMacro)list.get(newItemPosition)).getId();
            }

            @Override
            public int getNewListSize()
            {
                return list.size();
            }

            @Override
            public int getOldListSize()
            {
                return getEntries(EntryListAdapter.this).size();
            }
        });
        Intrinsics.checkNotNullExpressionValue(c, "calculateDiff(...)");
        // The swap must come after calculateDiff and before dispatchUpdatesTo. RecyclerView reads
        // getItemCount while applying the updates, and that count must already be the new size.
        entries = list;
        c.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount()
    {
        return entries.size();
    }

    @Override
    public int getItemViewType(int i)
    {
        return R.layout.item_row_history_macros;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i)
    {
        Intrinsics.checkNotNullParameter(recyclerViewHolder, "holder");
        // get throws for an out-of-range position; it does not skip the bind.
        HistoryMacro recentEntry = (HistoryMacro)entries.get(i);
        DialogsKt.logObject(this, "onBindViewHolder " + i);
        ViewHolderFactory.INSTANCE.bindTableHistoryMacros(recyclerViewHolder, recentEntry, moshi, uiThemes, uiLanguages);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate = from.inflate(i, viewGroup, false);
        ViewHolderFactory actual = ViewHolderFactory.INSTANCE;
        Intrinsics.checkNotNull(inflate);
        // The MacroItemCallback is the only handler given to the factory. The view type passed
        // along is the layout id inflated just above.
        return ViewHolderFactory.createHolderWithDefaults(actual, inflate, i, null,
            null, null, null, null, 
            null, null, null, handler,
            null, null, 7164,
            null);
    }
}
