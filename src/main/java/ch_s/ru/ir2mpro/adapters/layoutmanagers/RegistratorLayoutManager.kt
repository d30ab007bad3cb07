/*
 * Lays out all RecyclerView items as equal strips that fill the parent without scrolling.
 * Horizontal strips sit side by side at full height; vertical strips stack down at full width.
 * onLayoutChildren scraps the children and calls layoutChildren, which handles pre-layout views
 * through attachedViews, dispatches on orientation and then recycles unclaimed views. Each strip's
 * origin chains from the previous Cell's decorated edge, and measureChildWithSpecs takes margins
 * and decoration insets out of the exact strip size before layoutDecorated places it.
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

class RegistratorLayoutManager(
    context: Context,
    orientation: Int
) : RecyclerView.LayoutManager() {
    /**
     * Decorated bounds and size of a placed strip; the next strip reads its right or bottom edge.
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
     * Views fetched in pre-layout, keyed by position. Each one a layout method reattaches is
     * removed, and the rest are recycled after layout. Outside pre-layout it is empty, so every
     * position gets a newly added view.
     */
    private val attachedViews = SparseArray<View>()
    /**
     * Setting it only stores and logs the value; it is read at the next layout pass and in
     * generateDefaultLayoutParams.
     */
    var orientation = orientation
        set(value) {
            field = value
            logObject(this, "")
        }

    /**
     * Collect and detach pre-layout views, place or reattach each position, then recycle what is
     * left, in that order. An orientation other than HORIZONTAL or VERTICAL places nothing.
     */
    private fun layoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        attachedViews.clear()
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
        // Number of equal parts the width is split into; for any real adapter this is itemCount.
        var span = when {
            itemCount < 0 -> 3
            else -> itemCount
        }
        for (i in 0 until itemCount) {
            var view = attachedViews[i]
            if (view == null) {
                view = recycler.getViewForPosition(i)
                addView(view)
                // Example: width 900, height 600 and 3 items give 300x600 strips at x 0, 300 and
                // 600. Truncation can leave pixels unused at the end: width 1000 with 3 items
                // gives 333 each, ending at 999.
                val measuredWidth = (width * 1f / span).toInt()
                val measuredHeight = height
                // Chains from the previous strip's right edge. If no Cell exists for i - 1, it
                // falls back to 0, which happens when that position was reattached rather than
                // placed.
                x = cells.getOrNull(i - 1)?.right ?: 0
                y = 0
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
        // Number of equal parts the height is split into; for any real adapter this is itemCount.
        var span = when {
            itemCount < 0 -> 3
            else -> itemCount
        }

        for (i in 0 until itemCount) {
            var view = attachedViews[i]
            if (view == null) {
                view = recycler.getViewForPosition(i)
                addView(view)
                val measuredWidth = width
                // Example: height 1000 and 4 items give strips 250 tall at y 0, 250, 500 and 750.
                // x is never changed, so every strip starts at 0.
                val measuredHeight = (height * 1f / span).toInt()
                y = cells.getOrNull(i - 1)?.bottom ?: 0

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
     * Takes margins and decoration insets off each exact size. For example, a strip 300 wide with
     * margins of 10 on each side measures the child at 280.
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
     * Starts from wrap-content params, then sets one axis to an even share of the padded size. For
     * example, vertical with 900 px available and 4 items gives height 225. It divides by
     * itemCount.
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
     * mode. UNSPECIFIED specs, and calls where both amounts are zero, return unchanged.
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
     * Scrolling is off on both axes; the strips together fill the parent's bounds.
     */
    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false

    /**
     * An empty adapter only scraps its children, and a pre-layout pass with no children is
     * skipped. Otherwise every child is scrapped, so layoutChildren rebuilds all positions from
     * scrap.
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
