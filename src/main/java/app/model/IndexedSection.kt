/*
 * Section type carrying index, total, page size, position and a selection flag.
 */
package app.model

class IndexedSection(val index: Int = 0, val total: Int = 0, val pageSize: Int = 0, val selected: Boolean = false, val position: Int = 0) : SectionType()
