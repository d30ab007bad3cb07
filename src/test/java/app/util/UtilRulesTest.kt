/*
 * Tests the parse and format helpers and DateTimeModel without Android: decimal parsing under
 * different default locales, byte-size unit thresholds, one-based cell addresses, and date picker
 * lists that start at the current moment. Tests that change the JVM default locale restore it in
 * finally, because that default is global and would otherwise leak into later tests.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.Locale

/** The parse and format helpers the screens read input and show sizes with, and the date picker's lists. */
class UtilRulesTest {

    @Test
    fun parseDoubleOrDefaultTakesEitherSeparatorRejectsLettersAndFallsBack() {
        val saved = Locale.getDefault()
        try {
            Locale.setDefault(Locale.GERMANY) // comma locale: "3,5" and "3.5" both parse
            // Under the German locale both comma and dot are accepted as the decimal separator,
            // and both give 3.5.
            assertEquals(3.5, "3,5".parseDoubleOrDefault(), 0.0)
            assertEquals(3.5, "3.5".parseDoubleOrDefault(), 0.0)
            assertEquals(7.0, "".parseDoubleOrDefault(default = 7.0), 0.0)
            // With invalidLatinChar set, the exponent letter makes the result NaN rather than
            // 100000.0.
            assertTrue("1e5".parseDoubleOrDefault(invalidLatinChar = true).isNaN())
            Locale.setDefault(Locale.US) // dot locale: a comma is not a separator
            // Under US the comma is not a separator, so parsing fails and the given default comes
            // back.
            assertEquals(-1.0, "3,5".parseDoubleOrDefault(default = -1.0), 0.0)
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun formatFileSizeStepsUpOnlyAboveEachPowerOf1024() {
        val saved = Locale.getDefault()
        try {
            Locale.setDefault(Locale.US)
            // Exactly 1024 stays in bytes, and only a larger value steps up a unit; for example
            // 1536 / 1024 = 1.5 KB.
            assertEquals("1024 Bytes", formatFileSize(1024, false))
            assertEquals("1.5 KB", formatFileSize(1536, false))
            // The true flag switches the unit labels, shown here for two mebibytes.
            assertEquals("2 МБайт", formatFileSize(2L * 1024 * 1024, true))
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun cellAddressesAreOneBased() {
        assertEquals("A1", formatCellAddress(1, 1))
        // Row 12, column 28: 28 = 1×26 + 2 gives the letters A then B, so the address is AB12.
        assertEquals("AB12", formatCellAddress(12, 28))
    }

    @Test
    fun dateTimeModelOffersNoPastDaysMonthsOrYears() {
        val now = Calendar.getInstance()
        val months = arrayOfNulls<String>(12).also { for (i in 0 until 12) it[i] = "m$i" }
        val model = DateTimeModel(months, now.timeInMillis)
        val year = now.get(Calendar.YEAR)
        // Years run from the current year to 2037. Months and days begin at the current month and
        // day, so no past date is offered.
        assertEquals(year, model.years.first().id)
        assertEquals(2037, model.years.last().id)
        assertEquals(now.get(Calendar.MONTH), model.months.first().id)
        assertEquals(now.get(Calendar.DAY_OF_MONTH), model.days.first().id)
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), model.days.last().id)
        assertEquals(now.get(Calendar.MINUTE), model.getCurrentMinute()!!.id)
        // A leap February that is not the current month keeps all its days.
        val feb = Calendar.getInstance().apply { set(2036, Calendar.FEBRUARY, 10) }
        // 2036 is a leap year, so its February lists all 29 days.
        assertEquals(29, DateTimeModel(months, feb.timeInMillis).days.size)
        // This month of next year keeps its days before today's date.
        val next = Calendar.getInstance().apply { add(Calendar.YEAR, 1); set(Calendar.DAY_OF_MONTH, 1) }
        assertEquals(1, DateTimeModel(months, next.timeInMillis).days.first().id)
    }
}
