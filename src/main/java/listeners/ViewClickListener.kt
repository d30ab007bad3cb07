/*
 * This is not a fun interface, so callers implement it with an object expression, as the adapter
 * test does.
 */
package listeners

import android.view.View
import app.model.DeviceItem

/** Click on a device row of the search list. */
interface ViewClickListener {
    fun onItemClick(view: View, item: DeviceItem)
}
