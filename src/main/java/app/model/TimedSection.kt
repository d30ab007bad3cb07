/*
 * Section type with an active flag and a delay, which default to false and zero.
 */
package app.model

class TimedSection(val active: Boolean = false, val delay: Int = 0) : SectionType()
