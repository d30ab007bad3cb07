/*
 * Passes the tapped view together with the HistoryMacro behind that row.
 */
package listeners

import android.view.View
import app.data.HistoryMacro

/** Click on a history macro row. */
interface MacroItemCallback {
    fun onItemClick(view: View, item: HistoryMacro)
}
