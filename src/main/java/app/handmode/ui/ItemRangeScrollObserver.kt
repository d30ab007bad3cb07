package app.handmode.ui

import androidx.recyclerview.widget.RecyclerView

class ItemRangeScrollObserver(private val fragment: HandModePlaceFragment) :
    RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        fun scrollListTo(position: Int) {
            try {
                with(fragment.binding) {
                    recyclerViewBottom.scrollToPosition(position)
                }
            } catch (e: Exception) {
            }
        }
        val delay = 200L
        // Scrolls to index positionStart, the first inserted item, after a 200 ms post so layout can catch
        // up; a list that updates after the view is gone scrolls nothing.
        fragment.view?.postDelayed({ scrollListTo(positionStart) }, delay)
    }
}
