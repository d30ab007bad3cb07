/*
 * List entry with a name, a mutable selection flag and a color resource, transparent by default.
 */
package app.model

class SelectableItem(val name: String, var selected: Boolean, val color: Int = android.R.color.transparent)
