/*
 * Two events: a picked value carries its group index and its measured number, and a row click
 * carries the whole record.
 */
package listeners

import android.view.View
import app.parser.MeasureRecord

/** Choice on a device IR row: a value picked in a group, or the row itself clicked. */
interface SelectHandler {
    fun onValueSelected(group: Int, value: String, measured: Double)

    fun onDeviceIrClick(view: View, deviceIr: MeasureRecord)
}
