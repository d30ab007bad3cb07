/*
 * Base of all table rows; subclasses add their own columns to these two.
 */
package app.data

/**
 * Common columns of every table in AppDatabase: the autoincrement primary key (0 lets SQLite assign
 * one on insert) and the list position.
 */
abstract class Entity {
    var id: Long = 0
    var position: Long = 0
}
