/*
 * The Boolean result tells the caller whether the screen consumed the press.
 */
package listeners

/** A screen that handles the back button itself: its presenter leaves the screen, so the activity doesn't go back again. */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
