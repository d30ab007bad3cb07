/*
 * Round-trips a fully set DraviNor through Moshi and checks that constructor and body properties
 * alike come back unchanged.
 */
package ch_s.ru.ir2mpro.handmode.database

import ch_s.ru.ir2mpro.handmode.database.entities.DraviNor
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** DraviNor through its generated Moshi adapter (DraviNorJsonAdapter). */
class DraviNorJsonTest {
    private val adapter = Moshi.Builder().build().adapter(DraviNor::class.java)

    @Test
    fun everyFieldSurvivesARoundTrip() {
        // The apply block sets properties outside the constructor, which the adapter must also
        // write and read.
        val row = DraviNor(7L, "parent-uid", "{\"name\":\"x\"}", "HMPlace", 3, 1000L, 2000L).apply {
            id = 42; position = 5; uid = "uid-1"; crc = 123456789L; baseValue = 9
        }
        val back = adapter.fromJson(adapter.toJson(row))!!
        assertEquals(row, back)
        assertEquals(42L, back.id)
        assertEquals(5L, back.position)
        assertEquals("uid-1", back.uid)
        assertEquals(123456789L, back.crc)
        assertEquals(9, back.baseValue)
        assertEquals(2000L, back.dateUpdate)
        // The raw JSON uses the key baseValue unchanged.
        assertTrue(adapter.toJson(row).contains("\"baseValue\":9"))
    }
}
