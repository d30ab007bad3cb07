package listeners

import android.view.View
import app.parser.MeasureRecord

/** Click on a channel row of the channel settings list. */
interface ChannelItemListener {
    fun onItemClick(view: View, item: MeasureRecord)
}
