/*
 * Moshi adapter that reads and writes HandModeUser as a JSON object with one key per constructor
 * parameter. fromJson matches names against the options table and records which of the eleven
 * fields arrived in a bitmask. When all eleven arrived, it calls the primary constructor directly.
 * Otherwise it uses a reflective constructor that fills in defaults from the mask and caches it in
 * constructorRef. toJson always writes all eleven fields in one fixed order, reusing one String
 * adapter and one Long adapter throughout.
 */
package ch_s.ru.ir2mpro.handmode.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HandModeUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HandModeUser>() {
  /**
   * The position of each name is the index selectName returns, and it must match branches 0 to 10
   * and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nameOST", "dateEnd",
      "secondName", "lastName", "nameStation", "subdivision", "status", "nameRNU", "firstName",
      "iDKEY", "dateActivated")

  /**
   * One adapter serves all nine string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nameOST")

  /**
   * Shared by both timestamp fields, dateEnd and dateActivated.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "dateEnd")

  /**
   * Volatile so that a constructor cached by one thread is visible to the others. Two threads
   * racing only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HandModeUser>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HandModeUser").append(')')
  }

  override fun fromJson(reader: JsonReader): HandModeUser {
    var nameOST: String? = null
    // This placeholder 0L is not the class default of -1. When the key is absent, bit 1 stays set
    // and the defaults constructor substitutes -1.
    var dateEnd: Long? = 0L
    var secondName: String? = null
    var lastName: String? = null
    var nameStation: String? = null
    var subdivision: String? = null
    var status: String? = null
    var nameRNU: String? = null
    var firstName: String? = null
    var iDKEY: String? = null
    var dateActivated: Long? = 0L
    // All bits start set, and bit i still set means parameter i was not read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nameOST = stringAdapter.fromJson(reader)
          // An explicit JSON null fails with an error naming the field, while an absent key is
          // allowed and keeps its default.
          if (nameOST == null) {
            throw Util.unexpectedNull("nameOST", "nameOST", reader)
          }
          // Each branch clears only its own bit, so a key repeated in the input just overwrites
          // the earlier value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          dateEnd = longAdapter.fromJson(reader)
          if (dateEnd == null) {
            throw Util.unexpectedNull("dateEnd", "dateEnd", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          secondName = stringAdapter.fromJson(reader)
          if (secondName == null) {
            throw Util.unexpectedNull("secondName", "secondName", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          lastName = stringAdapter.fromJson(reader)
          if (lastName == null) {
            throw Util.unexpectedNull("lastName", "lastName", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          nameStation = stringAdapter.fromJson(reader)
          if (nameStation == null) {
            throw Util.unexpectedNull("nameStation", "nameStation", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          subdivision = stringAdapter.fromJson(reader)
          if (subdivision == null) {
            throw Util.unexpectedNull("subdivision", "subdivision", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          status = stringAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          nameRNU = stringAdapter.fromJson(reader)
          if (nameRNU == null) {
            throw Util.unexpectedNull("nameRNU", "nameRNU", reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          firstName = stringAdapter.fromJson(reader)
          if (firstName == null) {
            throw Util.unexpectedNull("firstName", "firstName", reader)
          }
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          iDKEY = stringAdapter.fromJson(reader)
          if (iDKEY == null) {
            throw Util.unexpectedNull("iDKEY", "iDKEY", reader)
          }
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          dateActivated = longAdapter.fromJson(reader)
          if (dateActivated == null) {
            throw Util.unexpectedNull("dateActivated", "dateActivated", reader)
          }
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 means bits 0 to 10 are clear and the upper bits are untouched, so all eleven keys
    // were read. For example, input with only nameOST and dateEnd leaves 0xfffffffc and takes the
    // reflective path.
    if (mask0 == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HandModeUser(
        nameOST = nameOST as String,
        dateEnd = dateEnd!!,
        secondName = secondName as String,
        lastName = lastName as String,
        nameStation = nameStation as String,
        subdivision = subdivision as String,
        status = status as String,
        nameRNU = nameRNU as String,
        firstName = firstName as String,
        iDKEY = iDKEY as String,
        dateActivated = dateActivated!!
      )
    }
    // There are unset parameters with defaults. Call all args constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?: HandModeUser::class.java.getDeclaredConstructor(
        String::class.java,
        java.lang.Long.TYPE,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        java.lang.Long.TYPE,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also {
        // Stored after the first lookup so later calls skip reflection.
        this.constructorRef = it
      }
    // The constructor takes the default for every parameter whose bit is still set in mask0 and
    // ignores the placeholder passed for it.
    return localConstructor.newInstance(
        nameOST,
        dateEnd,
        secondName,
        lastName,
        nameStation,
        subdivision,
        status,
        nameRNU,
        firstName,
        iDKEY,
        dateActivated,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: HandModeUser?) {
    // A null value is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, including ones that still hold their defaults.
    writer.beginObject()
    writer.name("nameOST")
    stringAdapter.toJson(writer, value_.nameOST)
    writer.name("dateEnd")
    longAdapter.toJson(writer, value_.dateEnd)
    writer.name("secondName")
    stringAdapter.toJson(writer, value_.secondName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("nameStation")
    stringAdapter.toJson(writer, value_.nameStation)
    writer.name("subdivision")
    stringAdapter.toJson(writer, value_.subdivision)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("nameRNU")
    stringAdapter.toJson(writer, value_.nameRNU)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("iDKEY")
    stringAdapter.toJson(writer, value_.iDKEY)
    writer.name("dateActivated")
    longAdapter.toJson(writer, value_.dateActivated)
    writer.endObject()
  }
}
