/*
 * Converts HMAllMeasure to and from JSON objects for Moshi, covering only the eight non-transient
 * properties. fromJson reads fields in any order, skips unknown names and rejects a JSON null for
 * every non-nullable field. It also records in the bitmask mask0 which defaulted parameters were
 * seen. If all of them were seen, it calls the primary constructor. Otherwise it calls Kotlin's
 * synthetic defaults constructor by reflection and caches it in constructorRef, so absent fields
 * get their declared defaults.
 */
package ch_s.ru.ir2mpro.handmode.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [HMAllMeasure]
 *
 * DO NOT MODIFY THIS CLASS!
 */
class HMAllMeasureJsonAdapter(moshi: Moshi) : JsonAdapter<HMAllMeasure>() {
    // Cached synthetic defaults constructor, looked up on first use.
    @Volatile
    private var constructorRef: Constructor<HMAllMeasure>? = null

    /**
     * The index of each name here is the value selectName returns, which picks the branch in
     * fromJson, so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "parentId",
            "innerUID",
            "name",
            "position",
            "description",
            "uid",
            "version")

    /**
     * The primitive long adapter is shared by id and position, and the last argument only names
     * the field in error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * Uses the boxed Long type, so a JSON null for parentId decodes to null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(), "parentId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "innerUID")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "version")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("HMAllMeasure").append(')') }

    override fun fromJson(reader: JsonReader): HMAllMeasure {
        // id and version start at 0, but a value not read from JSON leaves its mask bit set, so
        // the defaults constructor ignores it.
        var id: Long? = 0L
        var parentId: Long? = null
        var innerUID: String? = null
        var name: String? = null
        var position: Long? = null
        var description: String? = null
        var uid: String? = null
        var version: Int? = 0
        // mask0 starts with every bit set, and each defaulted parameter clears its own bit when
        // read: id bit 0, parentId bit 1, innerUID bit 2, description bit 5, uid bit 11 and
        // version bit 12. A bit still set tells the defaults constructor to use the declared
        // default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name that is not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id",
                            reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null is accepted here and still clears the bit, so parentId ends up
                    // null.
                    parentId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    innerUID = stringAdapter.fromJson(reader)
                    if (innerUID == null) {
                        throw Util.unexpectedNull("innerUID",
                            "innerUID", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                // name and position have no defaults and so have no mask bit, and if either is
                // absent, construction fails below with missingProperty.
                3 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                4 -> position = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position",
                        reader)
                5 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description",
                            reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    uid = stringAdapter.fromJson(reader)
                    if (uid == null) {
                        throw Util.unexpectedNull("uid", "uid", reader)
                    }
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                7 -> {
                    version = intAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version",
                            reader)
                    }
                    mask0 = mask0 and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffe7d8 is -1 with bits 0, 1, 2, 5, 11 and 12 cleared, which means every defaulted
        // JSON field was present. Bits 3 and 4 (name, position) and bits 6 to 10 (the transient
        // parameters) stay set.
        if (mask0 == 0xffffe7d8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return HMAllMeasure(
                id = id as Long,
                parentId = parentId,
                innerUID = innerUID as String,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                position = position ?: throw Util.missingProperty("position", "position",
                    reader),
                description = description as String,
                uid = uid as String,
                version = version as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<HMAllMeasure> = this.constructorRef ?:
                    HMAllMeasure::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                java.lang.Long::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The values passed for the transient parameters are ignored because their mask bits 6
            // to 10 are never cleared, so typeMeasure becomes an empty string and number becomes
            // -1 despite the null and 0 passed here.
            return localConstructor.newInstance(
                id,
                parentId,
                innerUID,
                name ?: throw Util.missingProperty("name", "name", reader),
                position ?: throw Util.missingProperty("position", "position",
                    reader),
                description,
                /* isChecked = */false,
                /* reorder = */false,
                /* typeMeasure = */null,
                /* number = */0,
                /* countObject = */0,
                uid,
                version,
                mask0,
                /* DefaultConstructorMarker = */null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: HMAllMeasure?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the eight keys in the order of options and leaves out transient properties such
        // as isChecked, so a round trip resets them to their defaults.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("parentId")
        nullableLongAdapter.toJson(writer, value_.parentId)
        writer.name("innerUID")
        stringAdapter.toJson(writer, value_.innerUID)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("position")
        longAdapter.toJson(writer, value_.position)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
