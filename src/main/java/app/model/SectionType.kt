/*
 * Sealed root of section types, so a when can cover its subclasses without else.
 */
package app.model

sealed class SectionType
