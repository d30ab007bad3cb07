/*
 * An open base class that subclasses extend to hold one row's mutable fields, each of which can be
 * written after construction without checks.
 */
package base

/**
 * Common columns of the hand-mode table (table_hm): the autoincrement primary key (0 lets SQLite
 * assign one), the list position, the item uid, its crc and the base_value column.
 */
open class SheetDatabase {
    var id: Long = 0
    var position: Long = 0
    var uid: String = ""
    var crc: Long = 0
    var baseValue: Int = 0
}
