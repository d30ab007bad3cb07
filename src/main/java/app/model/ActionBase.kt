/*
 * Abstract base for actions; its constructor ignores the optional marker argument.
 */
package app.model

abstract class ActionBase(@Suppress("UNUSED_PARAMETER") marker: Any? = null)
