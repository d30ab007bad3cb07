/*
 * Draws a divider under RecyclerView items except around section headers and the list ends, and
 * can stretch items to fill the list's height. init expands the header positions once.
 * getItemOffsets reserves divider-high bottom space, or for listed positions replaces it with a
 * header top gap. drawDividers then paints only into children whose bottom space is non-zero, so
 * the offsets decide where lines appear.
 */
package app.decoration3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.dp
import kotlin.math.roundToInt

class HeaderDividerItemDecoration(
    context: Context,
    listHeaders : List<Int> = emptyList(),
    private val adjustHeight: Boolean = false,
    private val hideSingleItem: Boolean = true
) : RecyclerView.ItemDecoration() {
    var divider: Drawable? = null
        private set
    private val attrs = intArrayOf(android.R.attr.listDivider)
    private val bounds = Rect()
    /**
     * Holds each header position plus the one before it, and both lose the bottom divider; for
     * example, headers [0, 5] give [0, 5, -1, 4].
     */
    private val headerPositions = mutableListOf<Int>()
    /**
     * Headers that get a top gap; position 0 is left out so the start of the list gets none.
     */
    private val headerOffsetPositions = mutableListOf<Int>()

    init {
        headerPositions.addAll(listHeaders)
        headerOffsetPositions.addAll(listHeaders.filter { item -> item != 0 })
        headerPositions.addAll(listHeaders.map { item -> item - 1 })
        context.obtainStyledAttributes(attrs)
            .apply {
                divider = getDrawable(0)
                if (divider == null) {
                    Log.w(HeaderDividerItemDecoration::class.java.simpleName,
                        "@android:attr/listDivider was not set in the theme used for this "
                            + "DividerItemDecoration. Please set that attribute all call setDrawable()")
                }
            }
            .recycle()
    }

    private fun drawDividers(canvas: Canvas, view: RecyclerView) {
        canvas.save()
        val left: Int
        val right: Int
        // When the list clips to its padding, dividers span the padded area and are clipped to it;
        // otherwise they run the full width.
        if (view.clipToPadding) {
            left = view.paddingLeft
            right = view.width - view.paddingRight
            canvas.clipRect(left, view.paddingTop, right, view.height - view.paddingBottom)
        } else {
            left = 0
            right = view.width
        }
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            // Items that reserved no bottom space get no divider.
            if (view.layoutManager?.getBottomDecorationHeight(child) == 0) continue
            view.getDecoratedBoundsWithMargins(child, bounds)
            val bottom = bounds.bottom + child.translationY.roundToInt()
            // The divider sits inside the bottom of the decorated bounds, in the space
            // getItemOffsets reserved, shifted by translationY so it follows an animating item.
            val top = bottom - divider!!.intrinsicHeight
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(canvas)
        }
        canvas.restore()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ): Unit = super.getItemOffsets(outRect, view, parent, state).run {
        when (divider) {
            null -> outRect.set(0, 0, 0, 0)
            else -> {
                outRect.set(0, 0, 0, divider!!.intrinsicHeight)
                parent.adapter?.run {
                    var parentItemCount = itemCount
                    // With at most one item the count becomes 0, which only switches off the
                    // height adjustment below.
                    if (hideSingleItem && parentItemCount <= 1) {
                        parentItemCount = 0
                    }
                    val position = parent.getChildAdapterPosition(view)
                    val edgePositions = listOf(-1, 0, itemCount - 1)
                    if (adjustHeight && parentItemCount > 0) {
                        val layoutParams = view.layoutParams
                        // Example: a 1000 px list with 4 items gives 250 minus twice the divider
                        // height passed through dp; the item only ever grows, never shrinks.
                        val calculatedHeight = parent.height.div(parentItemCount) - (divider!!.intrinsicHeight.dp).times(2)
                        if (calculatedHeight > layoutParams.height) {
                            layoutParams.height = calculatedHeight
                        }
                        view.layoutParams = layoutParams
                    }
                    // Positions -1, 0, the last item and those in headerPositions drop the bottom
                    // space, so no divider is drawn for them. With headers [0, 5], item 5 gets a
                    // 12.dp top gap and item 4 gets nothing.
                    if (headerPositions.contains(position) || edgePositions.contains(position)) {
                        outRect.set(0, if (headerOffsetPositions.contains(position))12.dp else 0, 0, 0)
                    }
                }
            }
        }
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ): Unit = super.onDraw(canvas, parent, state).run {
        // drawDividers dereferences divider with !!, so this check keeps it from running with a
        // null drawable; the layout manager is needed to read each child's bottom decoration
        // height.
        when (parent.layoutManager != null && divider != null) {
            true -> {
                drawDividers(canvas, parent)
            }
            false -> {}
        }

    }
}
