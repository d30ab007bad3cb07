/*
 * Spaces the items of a RecyclerView by filling in each item's offsets, using the theme's list
 * divider only as an on/off switch: with no drawable, every item gets zero offsets. With
 * includeEdges, every side gets the full margin. Otherwise the first and last items keep a full
 * margin on their outer edge and every inner edge gets half, so two neighbours together add up to
 * one margin.
 */
package app.decoration3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.dp

class DividerItemDecoration(
    context: Context,
    private val orientation: Int,
    private val includeEdges: Boolean = false
) : RecyclerView.ItemDecoration() {
    /**
     * Read once from the theme in init; getItemOffsets only checks whether it is null.
     */
    var divider: Drawable? = null
        private set
    private val attrs = intArrayOf(android.R.attr.listDivider)
    private val bounds = Rect()

    /**
     * The TypedArray is built from attrs, so index 0 is listDivider; recycle runs after apply
     * returns, so the array is released even when only the warning is logged.
     */
    init {
        context.obtainStyledAttributes(attrs)
            .apply {
                divider = getDrawable(0)
                if (divider == null) {
                    Log.w(DividerItemDecoration::class.java.simpleName,
                        "@android:attr/listDivider was not set in the theme used for this "
                            + "DividerItemDecoration. Please set that attribute all call setDrawable()")
                }
            }
            .recycle()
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
                val margin = 4.dp
                when (includeEdges) {
                    // Position and orientation are ignored here: each side of every item gets the
                    // full margin, so the gap between two items is two margins.
                    true -> outRect.set(margin, margin, margin, margin)
                    false -> {
                        val position = parent.getChildAdapterPosition(view)
                        when (orientation) {
                            LinearLayout.VERTICAL -> {
                                // Example with a 9 px margin: the first item gets top 9 and bottom
                                // 4, a middle item 4 and 4, so inner gaps are 8 px because margin
                                // / 2 rounds down. Position 0 is tested first, so in a single-item
                                // list that item takes the first-item case.
                                when (position) {
                                    0 -> {
                                        outRect.set(margin, margin, margin, margin / 2)
                                    }
                                    // Matches the last adapter position; with no adapter the key
                                    // is -1, which only a view without an adapter position would
                                    // match.
                                    parent.adapter?.run { itemCount - 1 } ?: -1 -> {
                                        outRect.set(margin, margin / 2, margin, margin)
                                    }
                                    else -> {
                                        outRect.set(margin, margin / 2, margin, margin / 2)
                                    }
                                }
                            }
                            // The same scheme turned sideways: top and bottom are full, and the
                            // halves go on the left and right.
                            LinearLayout.HORIZONTAL -> {
                                when (position) {
                                    0 -> {
                                        outRect.set(margin, margin, margin / 2, margin)
                                    }
                                    parent.adapter?.run { itemCount - 1 } ?: -1 -> {
                                        outRect.set(margin / 2, margin, margin, margin)
                                    }
                                    else -> {
                                        outRect.set(margin / 2, margin, margin / 2, margin)
                                    }
                                }
                            }
                        }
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
        parent.layoutManager?.run { }
    }
}
