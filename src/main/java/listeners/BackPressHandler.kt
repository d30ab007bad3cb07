package listeners

/** A screen that handles the back button itself; true means the press was used. */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
