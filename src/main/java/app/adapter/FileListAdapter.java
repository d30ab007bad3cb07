/*
 * Lists FileItem rows and updates them step by step with DiffUtil. Two items count as the same row
 * when their file names are equal, and as unchanged when equals holds. updateItems does not swap
 * references; it rewrites the list object given to the constructor, so that list must be mutable
 * and stays shared with whoever passed it. Rows use one layout, are created with the
 * ActionHandler, and are bound by ViewHolderFactory with the theme and language resources.
 */
package app.adapter;

import ch_s.ru.ir2mpro.R;

import listeners.ActionHandler;

import kotlin.collections.CollectionsKt;

import app.model.FileItem;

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

public final class FileListAdapter
    extends RecyclerView.Adapter
{
    /**
     * updateItems changes this list in place, so it must support clear and addAll.
     */
    private List items;
    private ThemeColors uiThemes;
    private ResourceStrings uiLanguages;
    private final ActionHandler handler;

    public FileListAdapter(List list, ThemeColors themeColors,
        ResourceStrings resourceStrings, ActionHandler actionHandler)
    {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(themeColors, "uiThemes");
        Intrinsics.checkNotNullParameter(resourceStrings, "uiLanguages");
        items = list;
        uiThemes = themeColors;
        uiLanguages = resourceStrings;
        handler = actionHandler;
    }

    public static final List getItems(FileListAdapter fileListAdapter)
    {
        return fileListAdapter.items;
    }

    public final FileItem getItem(int i)
    {
        // Returns null for any position outside the list.
        return (FileItem)CollectionsKt.getOrNull(items, i);
    }

    /**
     * Returns the position of the first item whose file name equals the argument, or -1 if there
     * is none. A null name is rejected by the check before the scan.
     */
    public final int indexOfFile(String str)
    {
        Intrinsics.checkNotNullParameter(str, "fileName");
        int i = 0;
        for (FileItem fileItem : (List<FileItem>)items)
        {
            if (Intrinsics.areEqual(fileItem.getFileName(), str))
            {
                return i;
            }
            i++;
        }
        return -1;
    }

    public final void updateItems(final List list)
    {
        Intrinsics.checkNotNullParameter(list, "list");
        // The diff is taken before the list is cleared, because the callbacks read the old
        // contents through getItems.
        DiffUtil.DiffResult c = DiffUtil.calculateDiff(new DiffUtil.Callback()
        {
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
            {
                return Intrinsics.areEqual(getItems(FileListAdapter.this).get(oldItemPosition), list.get(newItemPosition));
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
            {
                // The file name is the row identity, so a renamed file is reported as a removal
                // plus an insertion.
                return Intrinsics.areEqual(
                    ((FileItem)getItems(FileListAdapter.this).get(oldItemPosition)).getFileName(), ((FileItem)list.get(newItemPosition)).getFileName()
                );
            }

            @Override
            public int getNewListSize()
            {
                return list.size();
            }

            @Override
            public int getOldListSize()
            {
                return getItems(FileListAdapter.this).size();
            }
        });
        Intrinsics.checkNotNullExpressionValue(c, "calculateDiff(...)");
        // The argument must be a different list object from items. clear runs first, so the same
        // object would already be empty when addAll reads it.
        items.clear();
        items.addAll(list);
        // Updates are dispatched after the copy, so getItemCount already reports the new size
        // while RecyclerView applies them.
        c.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int i)
    {
        return R.layout.item_row_file_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i)
    {
        Intrinsics.checkNotNullParameter(recyclerViewHolder, "holder");
        // getOrNull and the null check mean a stale position leaves the holder unbound instead of
        // throwing.
        FileItem fileItem = (FileItem)CollectionsKt.getOrNull(items, i);
        DialogsKt.logObject(this, "onBindViewHolder " + i);
        if (fileItem != null)
        {
            ViewHolderFactory.INSTANCE.bindFileItem(recyclerViewHolder, fileItem, uiThemes, uiLanguages);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate = from.inflate(i, viewGroup, false);
        ViewHolderFactory actual = ViewHolderFactory.INSTANCE;
        Intrinsics.checkNotNull(inflate);
        // The ActionHandler is the only handler given to the factory. The layout id doubles as the
        // view type.
        return ViewHolderFactory.createHolderWithDefaults(actual, inflate, i,
            null, null, null, 
            null, null,
            null, null, 
            handler, null,
            null, null, 7676,
            null);
    }
}
