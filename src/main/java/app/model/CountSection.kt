/*
 * Section type with a visible flag, a loading flag starting true, and count.
 */
package app.model

class CountSection(val visible: Boolean, val loading: Boolean = true, val count: Int = 0) : SectionType()
