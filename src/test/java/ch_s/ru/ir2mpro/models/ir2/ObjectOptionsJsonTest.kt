/*
 * Reads one stored settings JSON through Moshi's ObjectOptions adapter and checks that each wire
 * key lands on its differently named field. It then checks that writing the object back gives the
 * very same string.
 */
package ch_s.ru.ir2mpro.models.ir2

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stored settings JSON keeps its wire names and maps them onto the ObjectOptions fields. */
class ObjectOptionsJsonTest {
    private val adapter = Moshi.Builder().build().adapter(ObjectOptions::class.java)

    @Test
    fun storedSettingsJsonIsReadIntoTheFieldsAndWrittenBack() {
        val json = """{"time_offset":10800000,"turnTimeRange":true,"timeStartL":1000,"timeEndL":61000,"period":2000,""" +
            """"latitude":5,"longitude":6,"indexPeriod":3,"remark0":"a","remark1":"b","remark2":"c","remark3":"d","writeAKB":2}"""
        val options = adapter.fromJson(json)!!
        assertEquals(10800000L, options.timeZoneOffset)
        assertEquals(true, options.enabled)
        assertEquals(1000L, options.startTime)
        assertEquals(61000L, options.endTime)
        assertEquals(2000L, options.scale)
        assertEquals(5L, options.latitudeRaw)
        assertEquals(6L, options.longitudeRaw)
        assertEquals(3, options.formatType)
        // remark0 to remark3 come back through getNameLine by index 0 to 3.
        assertEquals(listOf("a", "b", "c", "d"), (0..3).map { options.getNameLine(it) })
        assertEquals(2, options.variant)
        // writeAKB 2 becomes variant 2, which isVariantTwo reports.
        assertTrue(options.isVariantTwo)
        // The strings are compared exactly, so toJson must keep the input's key order and number
        // formats.
        assertEquals(json, adapter.toJson(options))
    }
}
