// Stand-in for the ValuePicker library (com.torvefen.valuepicker), which is not served: a small
// working replacement written from the app's calls, built on the tree's own ValuePickerLayoutManager.
package com.torvefen.valuepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torvefen.valuepicker.effects.FadingEffect;
import com.torvefen.valuepicker.layoutmanager.ValuePickerLayoutManager;
import com.torvefen.valuepicker.model.Item;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A vertical wheel of values: shows maxVisibleItems rows, snaps the nearest one into the middle
 * between two divider lines and reports it as selected. With infinite scroll the values repeat
 * endlessly in both directions.
 */
public class ValuePickerView extends RecyclerView {

    private static final int MAX_VISIBLE_ITEMS = 3;
    /** Row count of the endless list; its middle is where scrolling starts. */
    private static final int INFINITE_COUNT = Integer.MAX_VALUE / 2;

    private final List<Item> items = new ArrayList<>();
    private Item selectedItem;
    private Function1<? super Item, Unit> onItemSelectedListener;
    private int textColor = 0xFF000000;
    private int dividerColor = 0xFF808080;
    private boolean infiniteScrollEnabled;
    private boolean scrollingDisabled;
    private final ValuePickerLayoutManager pickerLayoutManager;
    private final PickerAdapter pickerAdapter = new PickerAdapter();
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ValuePickerView(Context context) {
        this(context, null);
    }

    public ValuePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValuePickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pickerLayoutManager = new ValuePickerLayoutManager(this, com.torvefen.valuepicker.model.Orientation.VERTICAL, new FadingEffect(0.3f, 0.8f));
        pickerLayoutManager.setSnapListener(view -> {
            onSnapped(view);
            return Unit.INSTANCE;
        });
        setLayoutManager(pickerLayoutManager);
        setAdapter(pickerAdapter);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        new LinearSnapHelper().attachToRecyclerView(this);
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics()));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, State state) {
                drawDividers(canvas);
            }
        });
    }

    private int itemHeight() {
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        if (height > 0) {
            return height / MAX_VISIBLE_ITEMS;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding of half the free space lets the first and last values reach the middle.
        int padding = (h - itemHeight()) / 2;
        setPadding(0, padding, 0, padding);
        pickerAdapter.notifyDataSetChanged();
        post(this::scrollToSelected);
    }

    private void drawDividers(Canvas canvas) {
        int center = getHeight() / 2;
        int half = itemHeight() / 2;
        dividerPaint.setColor(dividerColor);
        canvas.drawLine(0, center - half, getWidth(), center - half, dividerPaint);
        canvas.drawLine(0, center + half, getWidth(), center + half, dividerPaint);
    }

    public List<Item> getItems() {
        return new ArrayList<>(items);
    }

    /** Replaces the values; the selection stays when it is among them, else the first is selected. */
    public void setItems(List<? extends Item> newItems) {
        items.clear();
        items.addAll(newItems);
        if (selectedItem == null || indexOf(selectedItem) < 0) {
            selectedItem = items.isEmpty() ? null : items.get(0);
        }
        pickerAdapter.notifyDataSetChanged();
        scrollToSelected();
    }

    public Item getSelectedItem() {
        return selectedItem;
    }

    /** Moves the given value into the middle without telling the listener; unknown values are ignored. */
    public void setSelectedItem(Item item) {
        if (indexOf(item) < 0) {
            return;
        }
        selectedItem = item;
        scrollToSelected();
    }

    public Function1<? super Item, Unit> getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(Function1<? super Item, Unit> listener) {
        this.onItemSelectedListener = listener;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        pickerAdapter.notifyDataSetChanged();
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public boolean isInfiniteScrollEnabled() {
        return infiniteScrollEnabled;
    }

    public void setInfiniteScrollEnabled(boolean enabled) {
        if (infiniteScrollEnabled == enabled) {
            return;
        }
        infiniteScrollEnabled = enabled;
        pickerAdapter.notifyDataSetChanged();
        scrollToSelected();
    }

    public boolean isScrollingDisabled() {
        return scrollingDisabled;
    }

    public void setScrollingDisabled(boolean disabled) {
        this.scrollingDisabled = disabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !scrollingDisabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return !scrollingDisabled && super.onTouchEvent(e);
    }

    private int indexOf(Item item) {
        if (item == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            Item candidate = items.get(i);
            if (candidate.equals(item) || (candidate.getId() == item.getId() && candidate.getTitle().equals(item.getTitle()))) {
                return i;
            }
        }
        return -1;
    }

    /** Adapter position of the value at index: in the endless list, the copy nearest its middle. */
    private int positionOf(int index) {
        if (!infiniteScrollEnabled || items.isEmpty()) {
            return index;
        }
        int middle = INFINITE_COUNT / 2;
        return middle - middle % items.size() + index;
    }

    private void scrollToSelected() {
        int index = indexOf(selectedItem);
        if (index >= 0) {
            pickerLayoutManager.scrollToPositionWithOffset(positionOf(index), 0);
        }
    }

    private void onSnapped(View view) {
        int position = getChildAdapterPosition(view);
        if (position == NO_POSITION || items.isEmpty()) {
            return;
        }
        Item item = items.get(position % items.size());
        if (!item.equals(selectedItem)) {
            selectedItem = item;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.invoke(item);
            }
        }
    }

    private final class PickerAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            if (items.isEmpty()) {
                return 0;
            }
            return infiniteScrollEnabled ? INFINITE_COUNT : items.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight()));
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            return new ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            Item item = items.get(position % items.size());
            text.getLayoutParams().height = itemHeight();
            text.setText(item.getTitle());
            text.setTextColor(textColor);
            text.setOnClickListener(v -> {
                int adapterPosition = holder.getBindingAdapterPosition();
                if (!scrollingDisabled && adapterPosition != NO_POSITION) {
                    smoothScrollToPosition(adapterPosition);
                }
            });
        }
    }
}
