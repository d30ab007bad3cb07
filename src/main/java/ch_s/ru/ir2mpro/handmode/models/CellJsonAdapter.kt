/*
 * Moshi adapter that maps a Cell to a JSON object with the keys rowID, colID, data, mergeRow,
 * mergeCol, uid and bgColor. toJson writes all seven keys in that order. fromJson matches each
 * name against options, collects the values in nullable locals and then builds the Cell. An
 * explicit JSON null for any key throws. A missing rowID, colID, mergeRow or mergeCol also throws,
 * while a missing data, uid or bgColor becomes an empty string.
 */
package ch_s.ru.ir2mpro.handmode.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CellJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Cell>() {
    /**
     * selectName returns each name's position in this list, so the when branches 0 to 6 in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rowID", "colID", "data", "mergeRow", "mergeCol", "uid", "bgColor")

    /**
     * One int adapter serves all four int fields. javaPrimitiveType is never null for Int, so the
     * !! cannot fail.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "rowID")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "data")

    override fun toJson(writer: JsonWriter, value: Cell?) {
        if (value == null) {
            // A null Cell cannot be written directly. The message tells callers to wrap the
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rowID")
        intAdapter.toJson(writer, value.rowId)
        writer.name("colID")
        intAdapter.toJson(writer, value.colId)
        writer.name("data")
        stringAdapter.toJson(writer, value.data)
        writer.name("mergeRow")
        intAdapter.toJson(writer, value.mergeRow)
        writer.name("mergeCol")
        intAdapter.toJson(writer, value.mergeCol)
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("bgColor")
        stringAdapter.toJson(writer, value.bgColor)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Cell {
        reader.beginObject()
        var rowID: Int? = null
        var colID: Int? = null
        var data: String? = null
        var mergeRow: Int? = null
        var mergeCol: Int? = null
        var uid: String? = null
        var bgColor: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // intAdapter returns null only when the JSON value is null, and that case is
                // turned into an error.
                0 -> rowID = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "rowID",
                        "rowID",
                        reader
                )

                1 -> colID = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "colID",
                        "colID",
                        reader
                )

                // The error names the property data_, while the JSON key is data.
                2 -> data = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "data_",
                        "data",
                        reader
                )

                3 -> mergeRow = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "mergeRow",
                        "mergeRow",
                        reader
                )

                4 -> mergeCol = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "mergeCol",
                        "mergeCol",
                        reader
                )

                5 -> uid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uid", "uid", reader)
                6 -> bgColor = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "bgColor",
                        "bgColor",
                        reader
                )

                -1 -> {
                    // selectName gives -1 for a key not in options, such as "foo" in
                    // {"rowID":1,"foo":2}. Both its name and its value are skipped, so reading
                    // goes on with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"rowID":2,"colID":5,"mergeRow":1,"mergeCol":1} gives Cell(2, 5, "", 1, 1,
        // "", ""). Leaving out mergeCol makes this throw a missing-property error.
        return Cell(
                rowId = rowID ?: throw missingProperty("rowID", "rowID", reader),
                colId = colID ?: throw missingProperty("colID", "colID", reader),
                data = data ?: "",
                mergeRow = mergeRow ?: throw missingProperty("mergeRow", "mergeRow", reader),
                mergeCol = mergeCol ?: throw missingProperty("mergeCol", "mergeCol", reader),
                uid = uid ?: "",
                bgColor = bgColor ?: "",
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(Cell)"
}
