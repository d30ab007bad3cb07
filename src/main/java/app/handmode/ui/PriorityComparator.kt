package app.handmode.ui

import java.util.Comparator

// Orders pairs by their integer second value.
class PriorityComparator : Comparator<Any?> {

    /**
     * Both arguments must be Pair instances with an Int second value, or the casts throw.
     */
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues(
            (o1 as kotlin.Pair<*, *>).second as kotlin.Int,
            (o2 as kotlin.Pair<*, *>).second as kotlin.Int
        )
    }
}
