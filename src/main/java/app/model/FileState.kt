/*
 * Base for file states, each identified by an integer code.
 */
package app.model

abstract class FileState(val code: Int, @Suppress("UNUSED_PARAMETER") marker: Any? = null)
