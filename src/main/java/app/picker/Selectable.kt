/*
 * Lets picker code handle any entry by its id and title alone.
 */
package app.picker

/** An entry of a picker list: a stable id and the title shown for it. */
interface Selectable {
    val id: Int
    val title: String
}
