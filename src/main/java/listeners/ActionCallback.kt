/*
 * A single callback that passes both the tapped view and that row's record.
 */
package listeners

import android.view.View
import app.parser.MeasureRecord

/** Action on a device record row (chart and info rows). */
interface ActionCallback {
    fun onAction(view: View, item: MeasureRecord)
}
