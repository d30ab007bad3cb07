/*
 * Converts HMPlaceItem objects to and from JSON objects with twelve named fields. Each value is
 * handed to a Moshi adapter that is looked up once, when this adapter is built. fromJson reads
 * keys in any order into local variables and throws when a non-null field holds JSON null. It also
 * clears bits in mask0 for each defaulted field that appears. If every defaulted field appeared,
 * the primary constructor is called; otherwise a cached reflective defaults constructor lets
 * HMPlaceItem supply the absent values, and toJson writes all twelve fields in a fixed order.
 */
package ch_s.ru.ir2mpro.handmode.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HMPlaceItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HMPlaceItem>() {
  /**
   * The index of each name in this list is what selectName returns and what the when branches in
   * fromJson match on, so reordering or inserting names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "parentId", "innerUID",
      "name", "position", "latitude", "longitude", "accuracy", "hasAccuracy", "description", "uid",
      "version")

  /**
   * Also reused for position, since both id and position are non-null Long values.
   */
  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Uses the boxed Long type so that a JSON null comes back as null instead of being rejected;
   * parentId is the only field read without a null check.
   */
  private val parentIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "parentId")

  /**
   * This single String adapter serves innerUID, name, description and uid.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "innerUID")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "accuracy")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasAccuracy")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  /**
   * Filled by the first fromJson call that takes the defaults path. Concurrent first calls may
   * each look the constructor up and store it, and later calls reuse the stored one.
   */
  @Volatile
  private var cachedConstructor: Constructor<HMPlaceItem>? = null

  /**
   * A capacity of 33 is the exact length of "GeneratedJsonAdapter(HMPlaceItem)".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HMPlaceItem").append(')')
  }

  override fun fromJson(reader: JsonReader): HMPlaceItem {
    var id: Long? = 0L
    var parentId: Long? = null
    var innerUID: String? = null
    var name: String? = null
    var position: Long? = null
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    var accuracy: Float? = 0.0f
    var hasAccuracy: Boolean? = false
    var description: String? = null
    var uid: String? = null
    var version: Int? = 0
    // A set bit means "not read, use the default". The mask starts as all ones, and each defaulted
    // field clears the bit at its constructor parameter index when it is read; for example, input
    // holding only id, name and position leaves mask0 = -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key overwrites the earlier value, and a JSON null throws here instead of
          // falling back to the default.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          parentId = parentIdAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          innerUID = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("innerUID", "innerUID", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          // name and position clear no bit because they have no default. If either is absent,
          // missingProperty is thrown after the object ends, in both branches.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        4 -> {
          position = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position",
              reader)
        }
        5 -> {
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          accuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accuracy", "accuracy",
              reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          hasAccuracy = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasAccuracy",
              "hasAccuracy", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          description = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("description", "description", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
          // Bit 16 rather than 10 is used because six constructor parameters that are never read
          // from JSON sit at indices 10 to 15, between description and uid.
          mask0 = mask0 and (1 shl 16).inv()
        }
        11 -> {
          version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
              reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
      }
    }
    reader.endObject()
    // Every defaulted property was read, so the primary constructor is called directly
    if (mask0 == -197608) {
      // The !! and as String conversions hold because each of these bits is cleared only right
      // after a non-null value, or parentId's possible null, was assigned.
      @Suppress("UNCHECKED_CAST")
      return HMPlaceItem(
        id = id!!,
        parentId = parentId,
        innerUID = innerUID as String,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        latitude = latitude!!,
        longitude = longitude!!,
        accuracy = accuracy!!,
        hasAccuracy = hasAccuracy!!,
        description = description as String,
        uid = uid as String,
        version = version!!
      )
    } else {
      // Missing properties are filled in by the synthetic defaults constructor using mask0
      val localConstructor = cachedConstructor ?: HMPlaceItem::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType, Long::class.javaObjectType, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it
      }
      // The arguments follow the declared parameter types. The three false and three 0 values fill
      // parameters 10 to 15, whose mask0 bits always stay set, so HMPlaceItem's own defaults
      // replace them. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          parentId,
          innerUID,
          name ?: throw Util.missingProperty("name", "name", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          latitude,
          longitude,
          accuracy,
          hasAccuracy,
          description,
          false,
          false,
          false,
          0,
          0,
          0,
          uid,
          version,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected outright. Every field is written, including defaulted ones, so
   * reading the output back with fromJson takes the primary-constructor branch.
   */
  override fun toJson(writer: JsonWriter, value_: HMPlaceItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("parentId")
    parentIdAdapter.toJson(writer, value_.parentId)
    writer.name("innerUID")
    stringAdapter.toJson(writer, value_.innerUID)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("position")
    idAdapter.toJson(writer, value_.position)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("accuracy")
    floatAdapter.toJson(writer, value_.accuracy)
    writer.name("hasAccuracy")
    booleanAdapter.toJson(writer, value_.hasAccuracy)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
