/*
 * Section type holding an enabled flag, which is true when omitted.
 */
package app.model

class EnabledSection(val enabled: Boolean = true) : SectionType()
