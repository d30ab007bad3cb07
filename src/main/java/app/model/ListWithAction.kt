/*
 * Action wrapping a list and a CountOrLevelTree, chaining another action that defaults to
 * NoAction.
 */
package app.model

class ListWithAction(val value: List<*>, val countRecordOrLevelTree: CountOrLevelTree, val action: ActionBase = NoAction) : ActionBase()
