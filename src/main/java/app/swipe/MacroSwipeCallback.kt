/*
 * Turns horizontal swipes on RecyclerView rows into calls on an ActionHandler, and paints a ripple
 * and an icon under the row while it is dragged. If a theme is given, the constructor tints both
 * icons and builds the ripple from its colours. onSwiped routes each swipe by direction, and
 * onChildDraw resizes the ripple and icons every frame from the current offset dX. Drag reordering
 * is off, since drag directions are 0 and onMove refuses.
 */
package app.swipe

import listeners.ActionHandler
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeColors
import app.util.dp

/**
 * Some Swipe Callbacks for the app
 */
class MacroSwipeCallback(@Suppress("UNUSED_PARAMETER")
                         private val adapter: RecyclerView.Adapter<*>,
                         private val actionListener: ActionHandler?,
                         private val leftIcon: Drawable?,
                         private val rightIcon: Drawable?,
                         private val theme: ThemeColors?,
                         swipeDirs: Int = ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT)
    : ItemTouchHelper.SimpleCallback(0, swipeDirs) {

    /**
     * Built only when a theme is supplied; without one, no background is drawn.
     */
    private var ripple: RippleDrawable? = null

    init {
        theme?.run {
            leftIcon?.setTint(successColor)
            rightIcon?.setTint(successColor)
            ripple = getBackgroundRipple(pressedStateColor, trailingColor, 8, true)
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition

        // A left swipe calls onSelect and a right swipe onAction, and both then call onPostSwipe
        // with the same position; any other direction does nothing.
        when (direction) {
            ItemTouchHelper.LEFT -> {
                actionListener?.onSelect(position)
                actionListener?.onPostSwipe(position)
            }
            ItemTouchHelper.RIGHT -> {
                actionListener?.onAction(position)
                actionListener?.onPostSwipe(position)
            }
        }
    }

    override fun onMove(recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {

        // super translates the row by dX first, and everything below paints into the space the row
        // has moved out of.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        val itemView = viewHolder.itemView
        val rippleHorizontalOffsetPx = 4.dp
        val iconSizePx = 48.dp
        val iconVerticalOffsetPx = 48.dp
        val iconHorizontalOffsetPx = 4.dp
        // Centres a 48.dp tall icon on the row: for a 200 px row where 48.dp is 96 px, the icon
        // top lands 52 px below the row top.
        val iconTopPx = itemView.top + (itemView.height - iconVerticalOffsetPx) / 2
        val iconBottomPx = iconTopPx + iconVerticalOffsetPx

        when {
            dX > 0 -> {
                val iconLeftPx = itemView.left + iconHorizontalOffsetPx
                val iconRightPx = itemView.left + iconHorizontalOffsetPx + iconSizePx
                leftIcon?.setBounds(iconLeftPx,
                        iconTopPx,
                        iconRightPx,
                        iconBottomPx)
                // The ripple grows with the swipe, covering from the row's left edge to 4.dp past
                // the distance travelled.
                ripple?.setBounds(itemView.left,
                        itemView.top,
                        itemView.left + dX.toInt() + rippleHorizontalOffsetPx,
                        itemView.bottom)
            }
            dX < 0 -> {
                val iconLeftPx = itemView.right - iconHorizontalOffsetPx - iconSizePx
                val iconRightPx = itemView.right - iconHorizontalOffsetPx
                rightIcon?.setBounds(iconLeftPx,
                        iconTopPx,
                        iconRightPx,
                        iconBottomPx)
                ripple?.setBounds(itemView.right + dX.toInt() - rippleHorizontalOffsetPx,
                        itemView.top,
                        itemView.right,
                        itemView.bottom)
            }
            else -> {
                // At rest, both icons and the ripple shrink to empty bounds, so nothing shows.
                leftIcon?.setBounds(0,0,0,0)
                rightIcon?.setBounds(0,0,0,0)
                ripple?.setBounds(0, 0, 0, 0)
            }
        }

        // The ripple is drawn first so the icons are painted over it.
        ripple?.draw(c)
        leftIcon?.draw(c)
        rightIcon?.draw(c)
    }
}
