package app.decoration3

/**
 * The list divider of HeaderDividerItemDecoration under the name the screens construct:
 * (context) or (context, headerPositions, adjustHeight), with the drawable in [divider].
 */
typealias ListDividerDecoration = HeaderDividerItemDecoration
