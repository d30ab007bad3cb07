/*
 * Converts HMPlace objects to and from JSON objects with ten fields, including string lists and a
 * list of HMPlaceItem values, each handled by a Moshi adapter looked up once. fromJson collects
 * keys in any order and rejects JSON null on non-null fields. It also tracks in mask0 which of the
 * four defaulted fields arrived. If all four arrived, the primary constructor runs; otherwise a
 * cached reflective defaults constructor fills them in, while required fields missing from the
 * input throw in either branch, and toJson writes all ten fields in a fixed order.
 */
package ch_s.ru.ir2mpro.handmode.models

import app.crud.CRUD
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HMPlaceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HMPlace>() {
  /**
   * The position of each name in this list is the selectName index that the when branches in
   * fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "parentId",
      "listTypeMeasure", "listIDIPP", "listRemark", "listPlace", "dateCreated", "position", "uid",
      "version")

  /**
   * Also reused for dateCreated and position, which are non-null Long values like id.
   */
  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val parentIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "parentId")

  /**
   * This single list adapter serves listTypeMeasure, listIDIPP and listRemark.
   */
  private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
      Types.newParameterizedType(
          List::class.java,
          String::class.java
      ),
      emptySet(), "listTypeMeasure")

  /**
   * Each element is converted by the adapter Moshi resolves for HMPlaceItem.
   */
  private val placeItemListAdapter: JsonAdapter<List<HMPlaceItem>> = moshi.adapter<List<HMPlaceItem>>(
      Types.newParameterizedType(
          List::class.java,
          HMPlaceItem::class.java
      ),
      emptySet(), "listPlace")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  /**
   * Filled by the first fromJson call that takes the defaults path; later calls reuse it and skip
   * the reflective lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<HMPlace>? = null

  /**
   * A capacity of 29 is the exact length of "GeneratedJsonAdapter(HMPlace)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("HMPlace").append(')')
  }

  override fun fromJson(reader: JsonReader): HMPlace {
    var id: Long? = null
    var parentId: Long? = null
    var listTypeMeasure: List<String>? = null
    var listIDIPP: List<String>? = null
    var listRemark: List<String>? = null
    var listPlace: List<HMPlaceItem>? = null
    var dateCreated: Long? = 0L
    var position: Long? = null
    var uid: String? = null
    var version: Int? = 0
    // Only bits 3, 6, 17 and 18 are ever cleared, for listIDIPP, dateCreated, uid and version, the
    // fields with defaults. A bit left set tells the defaults constructor to use HMPlace's default
    // for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // id, parentId, listTypeMeasure, listRemark, listPlace and position clear no bit. An
          // absent parentId stays null and is passed as null, while each of the others throws
          // missingProperty after the object ends.
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          parentId = parentIdAdapter.fromJson(reader)
        }
        2 -> {
          listTypeMeasure = stringListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("listTypeMeasure", "listTypeMeasure", reader)
        }
        3 -> {
          listIDIPP = stringListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("listIDIPP", "listIDIPP", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          listRemark = stringListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("listRemark", "listRemark", reader)
        }
        5 -> {
          listPlace = placeItemListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("listPlace", "listPlace", reader)
        }
        6 -> {
          dateCreated = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateCreated",
              "dateCreated", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          position = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position",
              reader)
        }
        8 -> {
          uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
          // Bit 17 is used because nine constructor parameters never read from JSON occupy indices
          // 8 to 16, between position and uid.
          mask0 = mask0 and (1 shl 17).inv()
        }
        9 -> {
          version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
              reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
      }
    }
    reader.endObject()
    // Every defaulted property was read, so the primary constructor is called directly
    if (mask0 == -393289) {
      // The listIDIPP, uid and !! conversions hold because their bits are cleared only after a
      // non-null value was assigned.
      @Suppress("UNCHECKED_CAST")
      return HMPlace(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        parentId = parentId,
        listTypeMeasure = listTypeMeasure ?: throw Util.missingProperty("listTypeMeasure",
            "listTypeMeasure", reader),
        listIDIPP = listIDIPP as List<String>,
        listRemark = listRemark ?: throw Util.missingProperty("listRemark", "listRemark", reader),
        listPlace = listPlace ?: throw Util.missingProperty("listPlace", "listPlace", reader),
        dateCreated = dateCreated!!,
        position = position ?: throw Util.missingProperty("position", "position", reader),
        uid = uid as String,
        version = version!!
      )
    } else {
      // Missing properties are filled in by the synthetic defaults constructor using mask0
      val localConstructor = cachedConstructor ?: HMPlace::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType, Long::class.javaObjectType, List::class.java,
          List::class.java, List::class.java, List::class.java, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, CRUD::class.java, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it
      }
      // Required fields are checked here too, before the reflective call. The constants fill
      // parameters 8 to 16, whose bits always stay set, and the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          parentId,
          listTypeMeasure ?: throw Util.missingProperty("listTypeMeasure", "listTypeMeasure",
              reader),
          listIDIPP,
          listRemark ?: throw Util.missingProperty("listRemark", "listRemark", reader),
          listPlace ?: throw Util.missingProperty("listPlace", "listPlace", reader),
          dateCreated,
          position ?: throw Util.missingProperty("position", "position", reader),
          0,
          0,
          0,
          false,
          false,
          null,
          0,
          false,
          0,
          uid,
          version,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected outright. All ten fields are written, including defaulted ones, so
   * output read back by fromJson takes the primary-constructor branch.
   */
  override fun toJson(writer: JsonWriter, value_: HMPlace?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("parentId")
    parentIdAdapter.toJson(writer, value_.parentId)
    writer.name("listTypeMeasure")
    stringListAdapter.toJson(writer, value_.listTypeMeasure)
    writer.name("listIDIPP")
    stringListAdapter.toJson(writer, value_.listIDIPP)
    writer.name("listRemark")
    stringListAdapter.toJson(writer, value_.listRemark)
    writer.name("listPlace")
    placeItemListAdapter.toJson(writer, value_.listPlace)
    writer.name("dateCreated")
    idAdapter.toJson(writer, value_.dateCreated)
    writer.name("position")
    idAdapter.toJson(writer, value_.position)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
