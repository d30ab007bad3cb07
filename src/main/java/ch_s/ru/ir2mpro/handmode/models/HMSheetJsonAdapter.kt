/*
 * Converts HMSheet to and from JSON objects with eight keys. The transient fields are neither read
 * nor written. fromJson collects each key into a local variable and tracks in a bit mask which
 * defaulted parameters were supplied. When all of dateCreated, uid and version are present it
 * calls the constructor directly. Otherwise it calls the reflective defaults constructor, which is
 * cached in constructorRef after the first lookup.
 */
package ch_s.ru.ir2mpro.handmode.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class HMSheetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HMSheet>() {
  /**
   * Index order here must match the when branches 0 to 7 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "parentId", "name",
      "description", "dateCreated", "position", "uid", "version")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Boxed Long type, so a JSON null for parentId is accepted instead of rejected.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "parentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  /**
   * Filled lazily on the first defaults-constructor call; volatile so other threads see the cached
   * reference.
   */
  @Volatile
  private var constructorRef: Constructor<HMSheet>? = null

  override fun fromJson(reader: JsonReader): HMSheet {
    var id: Long? = null
    var parentId: Long? = null
    var name: String? = null
    var description: String? = null
    // Placeholder zeros; the constructor ignores them unless the matching mask bit was cleared.
    var dateCreated: Long = 0L
    var position: Long? = null
    var version: Int = 0
    var uid: String? = null
    // Bit i set means constructor parameter i takes its default: dateCreated is index 4, the
    // transient fields 6 to 9, uid 10 and version 11.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Extra keys are skipped, so unknown JSON fields do not cause a failure.
          reader.skipValue()
        }
        // An explicit JSON null throws unexpectedNull here; an absent key is caught later by
        // missingProperty.
        0 -> {
          // id
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // parentId
          parentId = nullableLongAdapter.fromJson(reader)
        }
        2 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        3 -> {
          // description
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
        4 -> {
          // dateCreated
          dateCreated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateCreated",
              "dateCreated", reader)
          // Clears bit 4 so the supplied dateCreated replaces the default timestamp.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // position
          position = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
        }
        6 -> {
          // uid
          uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid",
              reader)
          // Clears bit 10; uid is only ever stored non-null here.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        7 -> {
          // version
          version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
              reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    // All ones minus bits 4, 10 and 11: for example, JSON with dateCreated, uid and version gives
    // exactly this value, while dropping uid leaves bit 10 set and takes the reflective path.
    if (mask0 == 0xfffff3ef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HMSheet(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          parentId = parentId,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          dateCreated = dateCreated,
          position = position ?: throw Util.missingProperty("position", "position", reader),
          uid = uid as String,
          version = version
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (cached for performance)
      @Suppress("RemoveExplicitTypeArguments")
      val localConstructor: Constructor<HMSheet> = constructorRef ?:
          HMSheet::class.java.getDeclaredConstructor(Long::class.java, Long::class.javaObjectType,
          String::class.java, String::class.java, Long::class.java, Long::class.java, Int::class.java,
          Long::class.java, Boolean::class.java, Boolean::class.java, String::class.java,
          Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it }
      // The 0, 0L, false, false arguments fill the transient slots, and bits 6 to 9 still set
      // replace them with defaults; the mask and a null marker come last.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          parentId,
          name ?: throw Util.missingProperty("name", "name", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          dateCreated,
          position ?: throw Util.missingProperty("position", "position", reader),
          0,
          0L,
          false,
          false,
          uid,
          version,
          mask0,
          null
      )
    }
  }

  /**
   * Nulls are rejected here; callers must wrap the adapter in nullSafe() to write them.
   */
  override fun toJson(writer: JsonWriter, value: HMSheet?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes keys in a fixed order; whether a null parentId is emitted depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("parentId")
    nullableLongAdapter.toJson(writer, value.parentId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("dateCreated")
    longAdapter.toJson(writer, value.dateCreated)
    writer.name("position")
    longAdapter.toJson(writer, value.position)
    writer.name("uid")
    stringAdapter.toJson(writer, value.uid)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  /**
   * Capacity 29 equals the length of "GeneratedJsonAdapter(HMSheet)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("HMSheet").append(')')
    }
}
