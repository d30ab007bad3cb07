/*
 * This is not a fun interface, so Kotlin callers pass an object expression instead of a lambda.
 */
package listeners

import android.view.View
import app.model.ListItem

/** Click on a row of a list of [ListItem]s (popup menus, list dialogs). */
interface ItemClickListener {
    fun onItemClick(view: View, item: ListItem)
}
