/*
 * Both overloads have defaults, so an implementer that overrides neither one ignores every choice.
 * Position 0 is the first row shown.
 */
package listeners

import android.view.View

/** Choice of a row in a single-choice list; the position indexes the list shown. */
interface ChoiceClickListener {
    fun onChoiceClick(position: Int) {}

    // Rows that report their view end up in the position-only call unless this one is overridden
    fun onChoiceClick(view: View, position: Int) = onChoiceClick(position)
}
