/*
 * Section type holding a collapsed flag, which defaults to not collapsed.
 */
package app.model

class CollapsedSection(val collapsed: Boolean = false) : SectionType()
