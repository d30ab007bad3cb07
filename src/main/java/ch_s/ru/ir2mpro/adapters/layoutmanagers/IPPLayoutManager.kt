/*
 * Places a RecyclerView's items in a fixed arrangement that does not scroll. The first four items
 * form a row of cells or a 2x2 block, item 4 is a large panel, and later items are small panels
 * beside it. onLayoutChildren scraps every child and calls layoutChildren, which picks
 * layoutHorizontal or layoutVertical from orientation. Each of those works out a size and origin
 * per position from the parent's width and height and from the edges of cells already placed, kept
 * in a local list of Cell. Every child is measured through measureChildWithSpecs, which takes
 * margins and decoration insets out of the exact cell size before layoutDecorated positions it.
 */
package ch_s.ru.ir2mpro.adapters.layoutmanagers

import android.content.Context
import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.logObject
import kotlin.math.roundToInt

class IPPLayoutManager(
    context: Context,
    orientation: Int
) : RecyclerView.LayoutManager() {
    /**
     * Snapshot of a placed child's decorated bounds and decorated measured size. Later positions
     * read the right, top and bottom of earlier cells to chain their origins.
     */
    class Cell(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
        val measuredWidth: Int,
        val measuredHeight: Int
    )


    /**
     * Views fetched during pre-layout, keyed by adapter position. The layout methods remove each
     * one they reattach, and whatever remains is recycled at the end of layoutChildren. Outside
     * pre-layout it stays empty, so every position gets a newly added view.
     */
    private val attachedViews = SparseArray<View>()
    /**
     * Setting it only stores and logs the value; it takes effect on the next layout pass and in
     * generateDefaultLayoutParams.
     */
    var orientation = orientation
        set(value) {
            field = value
            logObject(this, "")
        }

    /**
     * The order of the three steps matters: collect and detach pre-layout views, place or reattach
     * each position, then recycle the views no position claimed. An orientation other than
     * HORIZONTAL or VERTICAL places nothing, so any collected views are recycled.
     */
    private fun layoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        attachedViews.clear()
        // Pre-layout fetches a view for every position and keys it by getPosition, so the layout
        // methods can look it up by index.
        if (state.isPreLayout) {
            for (i in 0 until itemCount) {
                val child = recycler.getViewForPosition(i)
                val position = getPosition(child)
                attachedViews.put(position, child)
            }
        }
        for (i in 0 until attachedViews.size()) {
            val key = attachedViews.keyAt(i)
            detachView(attachedViews.valueAt(i))
        }

        when (orientation) {
            RecyclerView.HORIZONTAL -> layoutHorizontal(recycler)
            RecyclerView.VERTICAL -> layoutVertical(recycler)
        }

        for (i in 0 until attachedViews.size()) {
            val key = attachedViews.keyAt(i)
            recycler.recycleView(attachedViews.valueAt(i))
        }
    }

    private fun layoutHorizontal(recycler: RecyclerView.Recycler) {
        val cells = mutableListOf<Cell>()
        var x = 0
        var y = 0
        // Fraction of the height given to each top cell. With exactly four items they fill the
        // full height; otherwise they take 40 percent, leaving 60 percent (spanCount2) for the
        // main panel and mini panels.
        val spanCount = if (itemCount == 4) 1f else 0.4f
        val spanCount2 = height * 0.6f

        // Example with width 1000, height 800, 10 items and no insets: items 0..3 are 250x320 at x
        // 0, 250, 500 and 750. Item 4 is 600x480 at (0, 320). Mini panels are 200x160 in two
        // columns to its right: 5 at (600, 320), 6 at (800, 320), 7 at (600, 480), 8 at (800,
        // 480), 9 at (600, 640).
        for (i in 0 until itemCount) {
            var view = attachedViews[i]
            if (view == null) {
                view = recycler.getViewForPosition(i)
                addView(view)
                val measuredWidth: Int
                val measuredHeight: Int
                when {
                    i in 0..3 -> { // top cells
                        measuredWidth = (width * 0.25f).toInt()
                        measuredHeight = (height * spanCount).toInt()
                        if (i == 0) {
                            x = 0
                            y = 0
                        } else {
                            // Chains from the previous cell's right edge. Lookups by index assume
                            // every earlier position added a Cell in this pass; reattached views
                            // add none, and getOrNull falls back to 0 when the index is missing.
                            x = cells.getOrNull(i - 1)?.right ?: 0
                            y = 0
                        }
                    }
                    i == 4 -> { // main panel
                        measuredWidth = (width * 0.6f).toInt()
                        measuredHeight = spanCount2.toInt()
                        x = 0
                        y = cells.getOrNull(0)?.bottom ?: 0
                    }
                    else -> { //mini panels
                        measuredWidth = (width * 0.2f).toInt()
                        measuredHeight = (spanCount2 / 3).toInt()
                        // Odd positions start a new row in the left mini column, under the
                        // previous cell. Even positions sit to the right of the previous cell, on
                        // its row. Item 5 resets y to the main panel's top so the grid starts
                        // level with it.
                        x = cells.getOrNull(4)?.right ?: 0
                        y = cells.getOrNull(i - 1)?.bottom ?: 0
                        if (i % 2 == 0) {
                            x = cells.getOrNull(i - 1)?.right ?: 0
                            y = cells.getOrNull(i - 1)?.top ?: 0
                        }
                        if (i == 5) {
                            y = cells.getOrNull(i - 1)?.top ?: 0
                        }
                    }
                }

                // Measuring with exact sizes makes the decorated measured size equal the cell
                // size. layoutDecorated then spans the child's outer edges, insets included, over
                // x..x+measuredWidth and y..y+measuredHeight.
                measureChildWithSpecs(
                    view,
                    View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)
                )
                layoutDecorated(view, x, y, x + measuredWidth, y + measuredHeight)
                cells.add(
                    Cell(
                        getDecoratedLeft(view), getDecoratedTop(view),
                        getDecoratedRight(view), getDecoratedBottom(view),
                        getDecoratedMeasuredWidth(view),
                        getDecoratedMeasuredHeight(view)
                    )
                )
            } else {
                // Re-attach the cached view and drop it from the pending set.
                attachView(view)
                attachedViews.remove(i)
            }
        }
    }


    private fun layoutVertical(recycler: RecyclerView.Recycler) {
        val cells = mutableListOf<Cell>()
        var x = 0
        var y = 0
        // Each top cell takes half the width and this fraction of the height. Four items form a
        // 2x2 grid filling the parent; otherwise each row takes 12 percent, so spanCount2 is the
        // remaining 76 percent.
        val spanCount = if (itemCount == 4) 0.5f else 0.12f
        val spanCount2 = height * (1 - spanCount * 2)

        // Example with width 1000, height 1000 and 10 items: items 0..3 are 500x120 at (0,0),
        // (500,0), (0,120) and (500,120). Item 4 is 750x760 at (0, 240). Mini panels are 250x126,
        // stacked in one column at x 750 starting at y 240, each under the previous one.
        for (i in 0 until itemCount) {
            var view = attachedViews[i]
            if (view == null) {
                view = recycler.getViewForPosition(i)
                addView(view)
                val measuredWidth: Int
                val measuredHeight: Int
                when {
                    i in 0..3 -> { // top cells
                        measuredWidth = (width * 0.5f).toInt()
                        measuredHeight = (height * spanCount).toInt()
                        if (i == 0) {
                            x = 0
                            y = 0
                        } else {
                            x = cells.getOrNull(i - 1)?.right ?: 0
                            y = cells.getOrNull(i - 1)?.top ?: 0

                            // Position 2 wraps to a new row at the left, under the previous cell.
                            if (i % 2 == 0) {
                                x = 0
                                y = cells.getOrNull(i - 1)?.bottom ?: 0
                            }
                        }
                    }
                    i == 4 -> { // main panel
                        measuredWidth = (width * 0.75f).toInt()
                        measuredHeight = spanCount2.toInt()
                        x = 0
                        // The main panel sits under item 2, the bottom-left top cell.
                        y = cells.getOrNull(2)?.bottom ?: 0
                    }
                    else -> { //mini panels
                        measuredWidth = (width * (1 - 0.75f)).toInt()
                        measuredHeight = (spanCount2 / 6).toInt()
                        x = cells.getOrNull(4)?.right ?: 0
                        y = cells.getOrNull(4)?.top ?: 0
                        if (i > 5) {
                            y = cells.getOrNull(i - 1)?.bottom ?: 0
                        }
                    }
                }

                measureChildWithSpecs(
                    view,
                    View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)
                )
                layoutDecorated(view, x, y, x + measuredWidth, y + measuredHeight)
                cells.add(
                    Cell(
                        getDecoratedLeft(view), getDecoratedTop(view),
                        getDecoratedRight(view), getDecoratedBottom(view),
                        getDecoratedMeasuredWidth(view),
                        getDecoratedMeasuredHeight(view)
                    )
                )
            } else {
                // Re-attach the cached view and drop it from the pending set.
                attachView(view)
                attachedViews.remove(i)
            }
        }
    }


    /**
     * Width minus horizontal padding. Only applyChildSize uses it; the layout methods size cells
     * from the full width and height.
     */
    private val availableWidth: Int
        get() {
            return (width - paddingRight
                    - paddingLeft)
        }

    private val availableHeight: Int
        get() {
            return (height - paddingBottom
                    - paddingTop)
        }

    /**
     * Takes margins and decoration insets off each axis. For example, EXACTLY 250 with margins of
     * 8 and insets of 4 on each side measures the child at 226, so the child plus its surroundings
     * fills the cell.
     */
    private fun measureChildWithSpecs(child: View, widthSpec: Int, heightSpec: Int) {
        val decorRect = Rect()
        calculateItemDecorationsForChild(child, decorRect)
        val lp = child.layoutParams as RecyclerView.LayoutParams
        val updatedWidthSpec = adjustMeasureSpec(
            widthSpec,
            lp.leftMargin + decorRect.left, lp.rightMargin + decorRect.right
        )
        val updatedHeightSpec =
            adjustMeasureSpec(
                heightSpec,
                lp.topMargin + decorRect.top, lp.bottomMargin + decorRect.bottom
            )
        child.measure(updatedWidthSpec, updatedHeightSpec)
    }

    /**
     * Starts from wrap-content params, then replaces one axis with an even share of the padded
     * size. For example, horizontal with 1000 px available and 3 items gives width 333. It divides
     * by itemCount.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return applyChildSize(RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun applyChildSize(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        if (orientation == RecyclerView.HORIZONTAL) {
            val targetWidth = availableWidth
            layoutParams.width = (targetWidth / itemCount.toDouble()).roundToInt()
        } else if (orientation == RecyclerView.VERTICAL) {
            val targetHeight = availableHeight
            layoutParams.height = (targetHeight / itemCount.toDouble()).roundToInt()
        }
        return layoutParams
    }

    /**
     * Shrinks the size of an AT_MOST or EXACTLY spec by the start and end amounts and keeps its
     * mode. UNSPECIFIED specs, and calls where both amounts are zero, pass through unchanged.
     */
    private fun adjustMeasureSpec(spec: Int, mPaddingStart: Int, mPaddingEnd: Int): Int {
        var spec = spec
        if (mPaddingStart != 0 || mPaddingEnd != 0) {
            val mode = View.MeasureSpec.getMode(spec)
            if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
                spec = View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.getSize(spec) - mPaddingStart - mPaddingEnd,
                    mode
                )
            }
        }
        return spec
    }

    /**
     * Scrolling is off on both axes, and items are positioned from the origin with no scroll
     * offset.
     */
    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false

    /**
     * An empty adapter only scraps its children, and a pre-layout pass with no children yet is
     * skipped. Otherwise all children are scrapped first, so layoutChildren fetches them from
     * scrap and rebuilds every position.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
            return
        }
        if (childCount == 0 && state.isPreLayout) {
            return
        }
        detachAndScrapAttachedViews(recycler)
        layoutChildren(recycler, state)
    }

}
