package listeners

import android.view.View
import app.parser.MeasureRecord

/** Click on a device record row. */
interface ItemClickCallback {
    fun onItemClick(view: View, item: MeasureRecord)
}
