/*
 * Reserves space under a row and draws the theme divider there only where hasDivider agrees.
 * Offsets and drawing use the same test, so the reserved space and the drawn line always match.
 * The test compares the view type of a row with that of the next adapter row.
 */
package app.decoration3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Draws the theme's list divider below an item only when the next item has the same view type,
 * so a group of rows is divided inside but not from the header or message row that follows it.
 */
class SkipTypeDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    var divider: Drawable? = null
        private set
    private val bounds = Rect()

    init {
        context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).apply {
            // recycle releases the styled attributes after the drawable is read; with no
            // listDivider in the theme, divider stays null and nothing is drawn.
            divider = getDrawable(0)
        }.recycle()
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val adapter = parent.adapter ?: return false
        val position = parent.getChildAdapterPosition(view)
        // A row being removed has no position, and the last row has no next row, so neither gets a
        // divider.
        if (position == RecyclerView.NO_POSITION || position + 1 >= adapter.itemCount) {
            return false
        }
        // The types header, device, device, message give one divider, under position 1 only.
        return adapter.getItemViewType(position) == adapter.getItemViewType(position + 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider
        if (drawable != null && hasDivider(view, parent)) {
            outRect.set(0, 0, 0, drawable.intrinsicHeight)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        if (parent.layoutManager == null) return
        canvas.save()
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY makes the line follow a row during item animations; the line
            // fills the bottom offset reserved in getItemOffsets.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            drawable.setBounds(left, bottom - drawable.intrinsicHeight, right, bottom)
            drawable.draw(canvas)
        }
        canvas.restore()
    }
}
