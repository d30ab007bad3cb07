/*
 * Section description with a name, optional subtitle and enabled flag, and LevelSection type by
 * default.
 */
package app.model

class SectionInfo(
    var name: String,
    var subtitle: String? = null,
    val enabled: Boolean? = null,
    var sectionType: SectionType = LevelSection(),
    var tag: String = ""
)
