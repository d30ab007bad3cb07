/*
 * Gives list rows one contract where every member has a default: ids and position start at 0,
 * there is no parent, the version is 1 and the row is unchecked. viewType feeds both itemType()
 * and the prefix of typedUID, so the layout choice and the generated ids agree on the row type.
 * The JSON library reaches parse and serialize typed as Any, which keeps this interface free of
 * that dependency.
 */
package items

import java.util.UUID

/**
 * A row of the hand mode's lists (sheets, places, measure types, navigation and edit rows). Every
 * member has a default, so a model's companion can stand for its type: it reports the same
 * [viewType] as the instances and parses or serializes them without holding one.
 */
interface ListItem {
    /**
     * Defaults to 0, the same as position, until a model overrides it.
     */
    val id: Long
        get() = 0
    /**
     * Null by default, so an item has no parent row unless a model supplies one.
     */
    val parentId: Long?
        get() = null
    /**
     * Defaults to 0; ordering rows by it therefore needs models that override it.
     */
    val position: Long
        get() = 0
    /** A new random id on each read; models keep the one they were built with. */
    val uid: String
        get() = UUID.randomUUID().toString()
    val version: Int
        get() = 1
    val isChecked: Boolean
        get() = false
    /** The type id that picks the list row layout; a model and its companion report the same. */
    val viewType: Int
        get() = 0
    /** The row type of the item: its [viewType]. */
    fun itemType(): Int = viewType

    /** A random id prefixed with the type id, so ids of different types never collide. */
    val typedUID: String
        get() = "$viewType-${UUID.randomUUID()}"

    /**
     * Defaults to the plain decimal text of number, so 3 gives "3".
     */
    fun getLabel(number: Int): String = number.toString()

    /** The key a row is told apart by. */
    fun identifier(): String = uid

    /** Decodes [value] with [obj] when it is a Moshi; this default knows no type. */
    fun parse(obj: Any, value: String): Any? = null

    /** Encodes [item] with [obj] when it is a Moshi; this default knows no type. */
    fun serialize(obj: Any, item: Any?): String = ""
}
