/*
 * Converts HMTypeMeasure objects to and from JSON objects with Moshi, in the shape of a generated
 * Kotlin adapter. The constructor builds one delegate adapter per distinct value type, and
 * fromJson and toJson route each property through them. fromJson reads keys in any order into
 * local variables and uses a bitmask to track which defaulted constructor parameters were seen. It
 * then calls the constructor directly, or the synthetic defaults constructor found by reflection
 * and cached in constructorRef. running and timeWaitDoneMeasure are not constructor arguments and
 * are assigned after construction.
 */
package ch_s.ru.ir2mpro.handmode.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HMTypeMeasureJsonAdapter(moshi: Moshi) : JsonAdapter<HMTypeMeasure>() {
    /**
     * The index of each name here is the selectName result matched by the when branches in
     * fromJson, so reordering or inserting names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "parentId", "parentUID", "name", "description", "schemeDescription", "deviceNumber", "uid", "dateMeasure", "countMeasure", "valueRange", "valueShunt", "valueMeasure", "firmwareDevice", "position", "version", "running", "timeWaitDoneMeasure")
    /**
     * Shared by every Long property (id, dateMeasure, countMeasure, position); the trailing string
     * is only the property name Moshi reports in errors.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, kotlin.collections.emptySet(), "id")
    /**
     * Built for the boxed Long type, so parentId may be read and written as JSON null.
     */
    private val parentIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, kotlin.collections.emptySet(), "parentId")
    /**
     * Shared by all eight String properties, although it is created under the name parentUID.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "parentUID")
    private val valueRangeAdapter: JsonAdapter<List<HMTypeMeasure.RangeValue>> = moshi.adapter(Types.newParameterizedType(List::class.java, HMTypeMeasure.RangeValue::class.java), kotlin.collections.emptySet(), "valueRange")
    /**
     * Elements are boxed Doubles, so the list may contain nulls, but fromJson still rejects a null
     * list.
     */
    private val valueShuntAdapter: JsonAdapter<List<Double?>> = moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), kotlin.collections.emptySet(), "valueShunt")
    private val valueMeasureAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet(), "valueMeasure")
    private val versionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "version")
    private val runningAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(), "running")
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("HMTypeMeasure").append(')') }

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value. An explicit null for any
     * property except parentId throws through Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): HMTypeMeasure {
        // These zero starts are passed to the defaults constructor when the key is absent; the
        // still-set mask bit makes it use the class default instead.
        var id: Long? = 0L
        var parentId: Long? = null
        var parentUID: String? = null
        var name: String? = null
        var description: String? = null
        var schemeDescription: String? = null
        var deviceNumber: String? = null
        var uid: String? = null
        var dateMeasure: Long? = 0L
        var countMeasure: Long? = 0L
        var valueRange: List<HMTypeMeasure.RangeValue>? = null
        var valueShunt: List<Double?>? = null
        var valueMeasure: List<String>? = null
        var firmwareDevice: String? = null
        var position: Long? = null
        var version: Int? = 0
        var running: Boolean? = null
        var timeWaitDoneMeasure: String? = null
        // Bit n stands for constructor parameter n. All bits start set, meaning the default is
        // requested, and a branch clears its bit when that defaulted property is read. Only bits
        // 0, 1, 8 through 13 and 19 are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name is not in options, so both the name and its whole value are
                    // consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Clearing bit 0 marks constructor parameter 0, id, as supplied.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    parentId = parentIdAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // parentUID has no mask bit. It has no default, so its absence is reported
                    // after the loop by Util.missingProperty.
                    parentUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentUID", "parentUID", reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                4 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }
                5 -> {
                    schemeDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schemeDescription", "schemeDescription", reader)
                }
                6 -> {
                    deviceNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceNumber", "deviceNumber", reader)
                }
                7 -> {
                    uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                }
                8 -> {
                    dateMeasure = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateMeasure", "dateMeasure", reader)
                    // dateMeasure is constructor parameter 8, hence bit 0x100.
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    countMeasure = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countMeasure", "countMeasure", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    valueRange = valueRangeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valueRange", "valueRange", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    valueShunt = valueShuntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valueShunt", "valueShunt", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    valueMeasure = valueMeasureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valueMeasure", "valueMeasure", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    firmwareDevice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firmwareDevice", "firmwareDevice", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    // position is read with the Long adapter and has no mask bit, so it is
                    // required; a missing key fails in both construction paths.
                    position = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                }
                15 -> {
                    version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                    // version is constructor parameter 19, hence bit 0x80000 (1 shl 19);
                    // parameters 14 through 18 sit between firmwareDevice and version.
                    mask0 = mask0 and 0x80000.inv()
                }
                16 -> {
                    // running is not a constructor parameter, so it needs no bit and is applied
                    // after construction.
                    running = runningAdapter.fromJson(reader) ?: throw Util.unexpectedNull("running", "running", reader)
                }
                17 -> {
                    timeWaitDoneMeasure = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeWaitDoneMeasure", "timeWaitDoneMeasure", reader)
                }
            }
        }
        reader.endObject()
        val localResult: HMTypeMeasure
        // -540420 is -1 with bits 0, 1, 8 through 13 and 19 cleared (-1 - 540419), meaning every
        // defaulted property was present. For example, JSON lacking only version leaves bit 19 set
        // and gives -16132, so the reflective path runs and version gets its class default.
        if (mask0 == -540420) {
            // All parameters with defaults are set, construct the object directly
            localResult = HMTypeMeasure(
                id = id as Long,
                parentId = parentId,
                parentUID = parentUID ?: throw Util.missingProperty("parentUID", "parentUID", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                schemeDescription = schemeDescription ?: throw Util.missingProperty("schemeDescription", "schemeDescription", reader),
                deviceNumber = deviceNumber ?: throw Util.missingProperty("deviceNumber", "deviceNumber", reader),
                uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
                dateMeasure = dateMeasure as Long,
                countMeasure = countMeasure as Long,
                valueRange = valueRange as MutableList<HMTypeMeasure.RangeValue>,
                valueShunt = valueShunt as MutableList<Double?>,
                valueMeasure = valueMeasure as MutableList<String>,
                firmwareDevice = firmwareDevice as String,
                position = position ?: throw Util.missingProperty("position", "position", reader),
                version = version as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                HMTypeMeasure::class.java.getDeclaredConstructor(kotlin.Long::class.java, kotlin.Long::class.javaObjectType, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Long::class.java, kotlin.Long::class.java, kotlin.collections.List::class.java, kotlin.collections.List::class.java, kotlin.collections.List::class.java, kotlin.String::class.java, kotlin.Long::class.java, kotlin.Boolean::class.java, kotlin.Boolean::class.java, kotlin.Int::class.java, kotlin.Boolean::class.java, kotlin.Int::class.java, kotlin.Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Cached after the first lookup, and @Volatile publishes the reference to
                    // other threads. A racing first lookup only repeats the same
                    // getDeclaredConstructor result.
                    this.constructorRef = it
                }
            // Arguments follow the declared parameter list. Positions 15 through 18 (two Booleans,
            // an Int, a Boolean) are never read from JSON and keep their mask bits set, so the
            // defaults constructor applies the class defaults there. mask0 and a null marker end
            // the list. Required values throw missingProperty in argument order, so the first
            // absent one is reported.
            localResult = localConstructor.newInstance(
                id,
                parentId,
                parentUID ?: throw Util.missingProperty("parentUID", "parentUID", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                schemeDescription ?: throw Util.missingProperty("schemeDescription", "schemeDescription", reader),
                deviceNumber ?: throw Util.missingProperty("deviceNumber", "deviceNumber", reader),
                uid ?: throw Util.missingProperty("uid", "uid", reader),
                dateMeasure,
                countMeasure,
                valueRange,
                valueShunt,
                valueMeasure,
                firmwareDevice,
                position ?: throw Util.missingProperty("position", "position", reader),
                false,
                false,
                0,
                false,
                version,
                mask0,
                null
            )
        }
        // Assigned after construction so that an absent key keeps whatever value the constructed
        // object already holds.
        localResult.running = running ?: localResult.running
        localResult.timeWaitDoneMeasure = timeWaitDoneMeasure ?: localResult.timeWaitDoneMeasure
        return localResult
    }

    /**
     * Writes all eighteen properties in options order, so the output carries every key fromJson
     * recognizes.
     */
    override fun toJson(writer: JsonWriter, value_: HMTypeMeasure?) {
        if (value_ == null) {
            // Only non-null values are handled here; wrapping with nullSafe() makes a null value
            // produce JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("parentId")
        parentIdAdapter.toJson(writer, value_.parentId)
        writer.name("parentUID")
        stringAdapter.toJson(writer, value_.parentUID)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("schemeDescription")
        stringAdapter.toJson(writer, value_.schemeDescription)
        writer.name("deviceNumber")
        stringAdapter.toJson(writer, value_.deviceNumber)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("dateMeasure")
        idAdapter.toJson(writer, value_.dateMeasure)
        writer.name("countMeasure")
        idAdapter.toJson(writer, value_.countMeasure)
        writer.name("valueRange")
        valueRangeAdapter.toJson(writer, value_.valueRange)
        writer.name("valueShunt")
        valueShuntAdapter.toJson(writer, value_.valueShunt)
        writer.name("valueMeasure")
        valueMeasureAdapter.toJson(writer, value_.valueMeasure)
        writer.name("firmwareDevice")
        stringAdapter.toJson(writer, value_.firmwareDevice)
        writer.name("position")
        idAdapter.toJson(writer, value_.position)
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.name("running")
        runningAdapter.toJson(writer, value_.running)
        writer.name("timeWaitDoneMeasure")
        stringAdapter.toJson(writer, value_.timeWaitDoneMeasure)
        writer.endObject()
    }

    /**
     * Null until the first decode that needs defaults; from then on it holds the synthetic
     * defaults constructor.
     */
    @Volatile
    private var constructorRef: Constructor<HMTypeMeasure>?
            = null
}
