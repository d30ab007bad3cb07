package app.archive

/**
 * The id of the level shown in the hand mode's list (null = the sheets). Not a data class on
 * purpose: each new state differs from the last one, so setting the same id again reloads the list.
 */
class SelectedIdState(val id: Long?)
