/*
 * Every method defaults to doing nothing, so an event that a screen does not override is dropped.
 * onFileAction passes a nullable FileItem, so a handler must cope with a null item.
 */
package listeners

import androidx.recyclerview.widget.RecyclerView
import app.model.FileItem

/**
 * Actions on list rows by position. A screen overrides the ones its list raises:
 * swipes (select = delete swipe, action = edit swipe), buttons, file rows and drag handles.
 */
interface ActionHandler {
    fun onSelect(position: Int) {}

    fun onAction(position: Int) {}

    // Runs after the select or action of a swipe
    fun onPostSwipe(position: Int) {}

    fun onFileAction(tag: String, item: FileItem?) {}

    fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {}
}
