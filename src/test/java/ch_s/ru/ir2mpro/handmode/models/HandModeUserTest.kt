/*
 * Checks that HandModeUser reads a licence from JSON with Moshi, stores its end time in
 * milliseconds, and formats the time left from the given unit and duration words.
 */
package ch_s.ru.ir2mpro.handmode.models

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HandModeUserTest {
    private val moshi = Moshi.Builder().build()
    private val units = arrayOf("y0", "y1", "y2", "m0", "m1", "m2", "d0", "d1", "d2")
    private val durations = arrayOf("left:", "under a day", "expired")

    @Test
    fun licenceFromJsonScalesTheEndToMillisecondsAndStaysActiveUntilThen() {
        val user = HandModeUser.fromJson(moshi, """{"iDKEY":"K1","firstName":"Ann","dateEnd":4102444800}""")!!
        // dateEnd arrives in seconds and is stored times 1000: 4102444800 becomes 4102444800000
        // ms, far enough ahead that isActive holds.
        assertEquals(4102444800000L, user.dateEnd)
        assertEquals("K1", user.iDKEY)
        assertTrue(user.isActive)
        assertTrue(user.formatLicence(units, durations, "%d %s").startsWith("left: "))
    }

    @Test
    fun licenceThatHasEndedReadsAsExpiredAndAMissingOneAsEmpty() {
        val ended = HandModeUser.fromJson(moshi, """{"dateEnd":1000}""")!!
        assertFalse(ended.isActive)
        // With an end of 1000 s (1 000 000 ms) already past, formatLicence gives the third
        // duration word alone.
        assertEquals("expired", ended.formatLicence(units, durations, "%d %s"))
        assertFalse(HandModeUser().isActive)
        assertEquals("", HandModeUser().formatLicence(units, durations, "%d %s"))
        // When the first argument is not a Moshi instance, fromJson gives null instead of
        // throwing.
        assertNull(HandModeUser.fromJson("not moshi", "{}"))
    }
}
