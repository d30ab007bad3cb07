package app.model

/**
 * Base of actions; ListWithAction extends it and can also carry one.
 */
sealed class ActionBase
