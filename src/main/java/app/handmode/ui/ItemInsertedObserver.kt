/*
 * Restores a RecyclerView scroll position when items are inserted, using the saved index from the
 * fragment's view model. Scrolling waits until the view lifecycle is STARTED, then a further 200
 * ms. In Add mode it jumps to the saved index and resets the mode; otherwise it jumps to the
 * selected count.
 */
package app.handmode.ui

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.crud.CRUD
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ItemInsertedObserver(private val fragment: HandModePlaceFragment) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        val savedScrollPosition = fragment.settingsViewModel.selectedIndex
        // An insert committed after the view is gone has nothing to scroll.
        if (fragment.view == null) return
        if (savedScrollPosition!=null){
            // Captured at insert time, before the delay, so selection changes during the wait
            // don't move the target.
            val selectedPosition=fragment.getSelectedCount()
            val lifecycleOwner = fragment.viewLifecycleOwner
            lifecycleOwner.lifecycleScope.launch {
                // The block runs once while the view is at least STARTED, pausing below it.
                lifecycleOwner.whenStarted {
                    delay(200)
                    try {
                        // Resetting mode to Nothing means only the first insert after an add uses
                        // the saved index.
                        if (fragment.settingsViewModel.mode == CRUD.Add) {
                            fragment.binding.recyclerViewTop.scrollToPosition(savedScrollPosition)
                            fragment.settingsViewModel
                                .mode = CRUD.Nothing
                        } else {
                            fragment.binding.recyclerViewTop.scrollToPosition(selectedPosition)
                        }
                    }catch (e:Exception){}
                }
            }

        }
    }
}
