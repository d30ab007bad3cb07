/*
 * Lists SectionInfo items in one layout and binds each one through ViewHolderFactory together with
 * its position. setItems copies new contents into the list object given to the constructor and
 * then rebinds everything. That list must therefore be mutable, and it stays shared with the
 * caller. Holders are created with the ItemActionListener and the AppSettings.
 */
package app.adapter;

import ch_s.ru.ir2mpro.R;

import listeners.ItemActionListener;

import app.model.SectionInfo;

import kotlin.jvm.internal.Intrinsics;
import app.settings.AppSettings;
import app.ui.viewholders.ViewHolderFactory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class
    ItemListAdapter
    extends
    RecyclerView.Adapter {
    /**
     * This list is shared with the constructor's caller, and setItems rewrites it in place.
     */
    private List items;
    private final ItemActionListener menuHandler;
    private final AppSettings dragHandler;

    public ItemListAdapter(List list,
            ItemActionListener menuHandler,
            AppSettings dragHandler) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
        this.menuHandler = menuHandler;
        this.dragHandler = dragHandler;
    }

    /**
     * The argument must not be the same object as items, because clear empties it before addAll
     * reads it. No diff is computed, so notifyDataSetChanged rebinds every row.
     */
    public final void setItems(List items) {
        Intrinsics.checkNotNullParameter(items, "list");
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_row_list_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
            int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        
        // Each element must be a SectionInfo, or the cast throws ClassCastException. The position
        // is passed along with the item.
        ViewHolderFactory.INSTANCE.bindSectionItemIndex(viewHolder,
            (SectionInfo)items.get(position),
            position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType,
                parent, false);
        ViewHolderFactory actual = ViewHolderFactory.INSTANCE;
        Intrinsics.checkNotNull(view);
        // Only the ItemActionListener and the AppSettings are supplied as handlers. The inflated
        // layout id is passed as the view type.
        return ViewHolderFactory.createHolderWithDefaults(actual, view, viewType,
                null, null,
                null,
            null,
            null,
                menuHandler,
            null,
            null,
            null,
            dragHandler,
            null,
                6012,
            null);
    }
}
