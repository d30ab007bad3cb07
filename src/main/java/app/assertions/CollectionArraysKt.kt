package app.assertions

/**
 * Copies the elements of a collection into an array. The array is sized from the
 * collection's reported size and grows or shrinks when the iterator yields a
 * different number of elements.
 */

private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

/**
 * Returns the shared empty array when the collection is empty, so callers must not write into the
 * result.
 */
fun Collection<*>.toObjectArray(): Array<Any?> {
    val size = size
    if (size == 0) return EMPTY_ARRAY

    val iterator = iterator()
    // The reported size may be stale, so an iterator with nothing left also yields the shared
    // empty array.
    if (!iterator.hasNext()) return EMPTY_ARRAY

    var result: Array<Any?> = arrayOfNulls(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // Grows by about half, rounded up: index 10 becomes 15, index 1 becomes 2.
            val newCapacity = (index * 3 + 1) ushr 1
            // Capacity that does not exceed index means index * 3 overflowed Int.
            if (newCapacity <= index) {
                // Defensive check in case of an integer overflow.
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                result = result.copyOf(Int.MAX_VALUE - 2)
            } else {
                result = result.copyOf(newCapacity)
            }
        } else if (!iterator.hasNext()) {
            // Fewer elements than reported, so the result is trimmed to the count actually read.
            return result.copyOf(index)
        }
    }
}

/**
 * Fills the given array when it is large enough, otherwise a new array of the same component type.
 */
fun Collection<*>.toTypedArray(array: Array<Any?>): Array<Any?> {
    val size = size
    if (size == 0) {
        // An empty collection returns the given array, with a null at index 0 if it has room.
        if (array.size > 0) array[0] = null
        return array
    }

    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }

    // The new array keeps the runtime component type of the given array, not Any.
    var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            val newCapacity = (index * 3 + 1) ushr 1
            if (newCapacity <= index) {
                // Defensive check in case of an integer overflow.
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                result = result.copyOf(Int.MAX_VALUE - 2)
            } else {
                result = result.copyOf(newCapacity)
            }
        } else if (!iterator.hasNext()) {
            // Writes a null just after the last element when the given array had spare room, as a
            // terminator.
            if (result === array) {
                array[index] = null
                return array
            }
            // A grown or newly created array is trimmed to the count actually read.
            return result.copyOf(index)
        }
    }
}
