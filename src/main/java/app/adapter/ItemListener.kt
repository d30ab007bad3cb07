/*
 * Lists the hand-mode row callbacks as interface methods with empty bodies. An implementer
 * overrides only the events it handles, and the rest are ignored.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import items.ListItem

/**
 * Callbacks of the hand-mode rows (PlaceAdapter's view holders). A click opens or enters the item,
 * a long press or a checkbox tap selects it, a touch on the drag handle starts a drag, and the edit
 * rows report their text and focus. Every callback does nothing unless overridden.
 */
interface ItemListener {
    fun onItemClick(view: View, item: ListItem) {}

    fun onItemLongClick(view: View, item: ListItem) {}

    fun onTouch(holder: RecyclerView.ViewHolder) {}

    /**
     * Reports the edit's text together with its focus and cursor place.
     */
    fun onTextChanged(item: ListItem, hasFocus: Boolean, value: String, cursorPosition: Int) {}

    fun onFocusChanged(item: ListItem, hasFocus: Boolean) {}
}
