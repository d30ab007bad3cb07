/*
 * Extends LinearLayoutManager so that a ValueItemEffect is reapplied to every attached child after
 * each layout pass and each scroll step on either axis. When scrolling comes to rest, the child
 * whose center is nearest the parent's center is passed to an optional snap listener. Smooth
 * scrolls requested through the RecyclerView are routed to a CenterSmoothScroller. The Orientation
 * given at construction drives both the base class's orientation, through OrientationMapper, and
 * the axis used for center measurements, so both use the same axis.
 */
package com.torvefen.valuepicker.layoutmanager;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvefen.valuepicker.scroller.CenterSmoothScroller;

import com.torvefen.valuepicker.model.Orientation;
import com.torvefen.valuepicker.model.OrientationMapper;

import com.torvefen.valuepicker.effects.ValueItemEffect;

/**
 * Layout manager of the value picker: applies the item effect to the children
 * on layout and scroll, and reports the child closest to the center once
 * scrolling has stopped.
 */
public final class ValuePickerLayoutManager extends LinearLayoutManager {

    private final RecyclerView recyclerView;
    private final Orientation orientation;
    private final ValueItemEffect valueItemEffect;

    /**
     * Null until setSnapListener is called; while it is null, snapToClosestView still finds the
     * closest child but reports nothing.
     */
    private Function1<? super View, Unit> snapListener;

    public ValuePickerLayoutManager(
            RecyclerView recyclerView,
            Orientation orientation,
            ValueItemEffect valueItemEffect
    ) {
        // The third argument, reverseLayout, is false, so items are laid out in adapter order from
        // the start edge.
        super(
                recyclerView.getContext(),
                OrientationMapper.toLayoutOrientation(orientation),
                false
        );

        this.recyclerView = recyclerView;
        this.orientation = orientation;
        this.valueItemEffect = valueItemEffect;
    }

    /**
     * Visits only the currently attached children, so a view receives the effect only while it is
     * attached during a layout or scroll pass; detached or recycled views are not touched here.
     */
    private void applyEffectToChildren() {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child != null) {
                valueItemEffect.apply(
                        child,
                        recyclerView,
                        orientation
                );
            }
        }
    }

    private void scrollToPositionSmoothly(RecyclerView recyclerView, int position) {
        Context context = recyclerView.getContext();
        // A new scroller is made for each request. Its target must be set before
        // startSmoothScroll, which begins scrolling toward it.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(context);

        smoothScroller.setTargetPosition(position);

        startSmoothScroll(smoothScroller);
    }

    /**
     * Center along the orientation axis in parent coordinates. Example: a horizontal child with
     * left 100 and width 50 gives 50 / 2 + 100 = 125.
     */
    private int getViewCenter(View view) {
        switch (orientation) {
            case HORIZONTAL:
                return view.getWidth() / 2 + view.getLeft();

            case VERTICAL:
                return view.getHeight() / 2 + view.getTop();

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Integer division truncates, so a parent width of 301 gives a center of 150.
     */
    private int getParentCenter() {
        return getParentSize() / 2;
    }

    private int getParentSize() {
        switch (orientation) {
            case HORIZONTAL:
                return getWidth();

            case VERTICAL:
                return getHeight();

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Picks the child whose center is nearest the parent's center. Example: with parent height 400
     * the center is 200, and child centers 150 and 260 give distances 50 and 60, so the first
     * child wins. Because the comparison is strict, a tie keeps the earlier child in child-index
     * order. The starting minimum is the parent size, so a child whose center is that far away or
     * further is never chosen; with no such child, or no children, no callback fires.
     */
    private void snapToClosestView(int newState) {
        // Dragging and settling states are ignored, so the listener fires only once scrolling has
        // stopped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            View minView;
            int minDistance;
            int parentCenter;

            minView = null;
            minDistance = getParentSize();
            parentCenter = getParentCenter();

            int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);

                if (child != null) {
                    int distance = getViewCenter(child) - parentCenter;
                    int absDistance = Math.abs(distance);

                    if (absDistance < minDistance) {
                        minDistance = absDistance;
                        minView = child;
                    }
                }
            }

            if (minView != null) {
                Function1<? super View, Unit> snapListener = getSnapListener();

                if (snapListener != null) {
                    snapListener.invoke(minView);
                }
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // super scrolls first so the effect sees the new child positions; the returned amount is
        // what super actually consumed, which can be less than dx at the list ends.
        int scrollAmount = super.scrollHorizontallyBy(dx, recycler, state);
        applyEffectToChildren();

        return scrollAmount;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollAmount = super.scrollVerticallyBy(dy, recycler, state);
        applyEffectToChildren();

        return scrollAmount;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The state argument is not used; the scroller is built from the RecyclerView passed in,
        // not from the field.
        scrollToPositionSmoothly(recyclerView, position);
    }

    public final Function1<? super View, Unit> getSnapListener() {
        return snapListener;
    }

    public final void setSnapListener(Function1<? super View, Unit> snapListener) {
        this.snapListener = snapListener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The effect runs after super so it sees children in their laid-out positions.
        super.onLayoutChildren(recycler, state);
        applyEffectToChildren();
    }

    @Override
    public void onScrollStateChanged(int state) {
        snapToClosestView(state);
    }
}
