/*
 * Restores on a copied manual-measure row the fields that copy() resets; without this the copy has
 * id 0, which marks a new row.
 */
package app.database

import app.data.TableManualMeasure

/**
 * Carries the row identity (id, position) and the update date of [original] onto [copy], which a
 * data-class copy() leaves at their defaults; dateCreated already travels with copy(). Returns [copy].
 */
fun keepDates(copy: TableManualMeasure, original: TableManualMeasure): TableManualMeasure {
    copy.id = original.id
    copy.position = original.position
    copy.dateUpdate = original.dateUpdate
    return copy
}
