/*
 * Models one spreadsheet cell, with 1-based row and column ids, merge spans, text, an id string
 * and a background colour attribute, and converts it to and from a binary record of
 * length-prefixed fields. toMap fixes the field order and gives a type tag for each field. toBytes
 * follows that order to write values, and fromBytes follows the same order to know how to decode
 * each position. Any decoding failure gives null instead of throwing.
 */
package ch_s.ru.ir2mpro.handmode.models

import com.squareup.moshi.JsonClass
import app.util.formatCellAddress
import app.util.bytesToString
import app.util.intToBytes
import app.util.stringToBytes
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

@JsonClass(generateAdapter = true)
data class Cell(
        val rowId: Int,
        val colId: Int,
        val data: String = "",
        val mergeRow: Int,
        val mergeCol: Int,
        val uid: String = "",
        val bgColor: String = ""
) {
    val address
        get() = formatCellAddress(rowId, colId)

    /**
     * Only the exact form "<br />" becomes a newline. Other spellings of the break tag are left as
     * they are.
     */
    val dataText
        get() = data.replace("<br />", "\n")

    /**
     * Turns the 1-based id into a 0-based index, so colId 1 gives 0.
     */
    val colIndex
        get() = colId - 1

    val rowIndex
        get() = rowId - 1

    companion object {
        /**
         * Reads each field as a 4-byte big-endian length followed by that many bytes. An empty or
         * short array makes the ByteBuffer underflow, which is caught and gives null.
         */
        fun ByteArray.fromBytes(): Cell? {
            return try {
                val res = mutableMapOf<String, Any?>()
                var bytesRead = 0
                // The null receiver is used only for the field names and type tags. Its values are
                // all null and are not read.
                val map = (null as Cell?).toMap()
                // each field is stored as a 4-byte length followed by that many value bytes
                map.forEach { (k, v) ->
                    ByteArrayInputStream(this, bytesRead, Int.SIZE_BYTES).buffered().use { sizeStream ->
                        val readBytes = sizeStream.readBytes()
                        res[k] = ByteBuffer.allocate(Int.SIZE_BYTES).put(readBytes).apply { flip() }.int
                        bytesRead += readBytes.size
                        // If fewer bytes remain than the length asks for, the stream stops at the
                        // end of the array, and bytesRead moves on by the count actually read.
                        ByteArrayInputStream(this, bytesRead, res[k] as Int).buffered().use { valueStream ->
                            res[k] = valueStream.readBytes()
                            bytesRead += (res[k] as ByteArray).size
                        }
                        res[k] = when (v.keys.first()) {
                            String::class.java -> res[k]?.let { bytesToString(it as ByteArray) }
                            // An int field must be exactly 4 bytes. Fewer bytes underflow the
                            // buffer and more bytes overflow it, and either way the result is
                            // null.
                            Int::class.java -> res[k]?.let { ByteBuffer.allocate(Int.SIZE_BYTES).put(it as ByteArray).apply { flip() }.int }
                            else -> res[k]
                        }
                    }
                }
                // 44269 is the magic header of a serialized cell
                if ((res["header"] as Int) == 44269) {
                    // bgColor is decoded and passed along with the other fields.
                    Cell(
                            res["rowID"] as Int,
                            res["colID"] as Int,
                            res["data"] as String,
                            res["mergeRow"] as Int,
                            res["mergeCol"] as Int,
                            res["uid"] as String,
                            res["bgColor"] as String,
                    )
                } else null
            } catch (ex: Exception) {
                null
            } catch (er: OutOfMemoryError) {
                null
            }
        }

        /**
         * The insertion order of mapOf sets the wire order: header, version, then the seven cell
         * fields. fromBytes reads version but never checks it.
         */
        private fun Cell?.toMap(): Map<String, Map<Class<*>, Any?>> {
            return mapOf(
                    "header" to mapOf(Int::class.java to 44269),
                    "version" to mapOf(Int::class.java to 1),
                    "rowID" to mapOf(Int::class.java to this?.rowId),
                    "colID" to mapOf(Int::class.java to this?.colId),
                    "data" to mapOf(String::class.java to this?.data),
                    "mergeRow" to mapOf(Int::class.java to this?.mergeRow),
                    "mergeCol" to mapOf(Int::class.java to this?.mergeCol),
                    "uid" to mapOf(String::class.java to this?.uid),
                    "bgColor" to mapOf(String::class.java to this?.bgColor),
            )
        }

        /**
         * Each value is written as intToBytes(length) followed by its bytes, with ints as 4
         * big-endian bytes. For example, rowId 3 is written as the prefix for 4 and then 00 00 00
         * 03. Any exception gives an empty array, which fromBytes then turns into null.
         */
        fun Cell.toBytes(): ByteArray {
            return try {
                val map = toMap()
                ByteArrayOutputStream().apply {
                    buffered().use { out ->
                        map.forEach { (_, v) ->
                            if (v.values.first() == null) return@forEach
                            val valByte = when (v.keys.first()) {
                                String::class.java -> stringToBytes(v.values.first().toString())
                                Int::class.java -> ByteBuffer.allocate(Int.SIZE_BYTES).putInt(v.values.first() as Int).array()
                                else -> return@forEach
                            }
                            out.write(intToBytes(valByte.size))
                            out.write(valByte)
                        }
                    }
                }.toByteArray()
            } catch (ex: Exception) {
                emptyList<Byte>().toByteArray()
            }
        }
    }

    /**
     * For example, bgcolor="FF0000" gives FF0000. An empty or blank value falls back to FFFFFF.
     */
    val hexColor: String
        get() = bgColor.replace("bgcolor=\"", "").replace("\"", "").trim().ifEmpty { "FFFFFF" }

    override fun toString(): String {
        return "Cell(rowID=$rowId, colID=$colId, data=$data, mergeRow=$mergeRow, mergeCol=$mergeCol, uid=$uid, bgColor=$bgColor)"
    }
}
