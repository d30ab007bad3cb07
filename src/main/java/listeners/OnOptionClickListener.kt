/*
 * Returns the stored Entity of the row along with the view that was tapped.
 */
package listeners

import android.view.View
import app.data.Entity

/** Click on a stored options row. */
interface OnOptionClickListener {
    fun onOptionClick(view: View, item: Entity)
}
