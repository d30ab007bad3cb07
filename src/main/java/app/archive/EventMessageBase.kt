/*
 * Empty sealed root type; any subclass must live in this package and module.
 */
package app.archive

sealed class EventMessageBase
