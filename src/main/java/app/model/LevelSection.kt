/*
 * Section type with an expanded flag and a level, defaulting to collapsed and zero.
 */
package app.model

class LevelSection(val expanded: Boolean = false, val level: Int = 0) : SectionType()
