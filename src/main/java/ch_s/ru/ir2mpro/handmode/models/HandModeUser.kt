/*
 * Holds a hand-mode user record read from JSON and turns its licence end time into a display date
 * and a localized "time left" phrase. fromJson parses the record through Moshi, turns dateEnd from
 * seconds into milliseconds and stamps dateActivated with the current time. formatDateEnd,
 * formatLicence and isActive then compare those millisecond values with the clock. formatLicence
 * asks slotOfUnit once per unit, and each call reads the clock anew. It chooses word forms through
 * pluralFormFor, so callers must pass string arrays laid out as formatLicence indexes them.
 */
package ch_s.ru.ir2mpro.handmode.models

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.Period
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@JsonClass(generateAdapter = true)

data class HandModeUser(
    val nameOST: String = "",
    val dateEnd: Long = -1,
    val secondName: String = "",
    val lastName: String = "",
    val nameStation: String = "",
    val subdivision: String = "",
    val status: String = "",
    val nameRNU: String = "",
    val firstName: String = "",
    val iDKEY: String = "",
    val dateActivated: Long = 0) {

    companion object {
        /**
         * Passed to Moshi in fromJson to look up the adapter for this class.
         */
        private val ownerClass: Class<HandModeUser> = HandModeUser::class.java

        /**
         * The ordinal (0, 1, 2) is added to a unit's offset in licenceUnit, so the order of these
         * constants fixes which word is picked.
         */
        private enum class PluralForm {
            Zero,
            One,
            Two,
        }

        // Plural form by the last digits of a number: 1 -> One, 2..4 -> Two, anything else
        // (including 11..20) -> Zero
        private fun pluralFormFor(value: Long): PluralForm {
            // mod keeps the result in 0..99 even for negative input. For example, 121 becomes 21,
            // then 1, giving One. 112 stays 12, giving Zero. 23 becomes 3, giving Two.
            var v = value.mod(100L).toInt()
            if (v > 20) {
                v = v.mod(10)
            }
            return when (v) {
                1 -> PluralForm.One
                2, 3, 4 -> PluralForm.Two
                else -> PluralForm.Zero
            }
        }

        // dateEnd is converted to milliseconds, the activation time is set to the current time
        fun fromJson(obj: Any, json: String): HandModeUser? {
            // Returns null when obj is not a Moshi or the adapter yields null. Exceptions thrown
            // by the adapter are not caught here.
            val user = (obj as? Moshi)?.adapter(ownerClass)?.fromJson(json)
            if (user != null) {
                val currentTimeMillis = System.currentTimeMillis()
                // For example, a dateEnd of 86400 seconds becomes 86400000 ms.
                return user.copy(dateEnd = user.dateEnd * 1000, dateActivated = currentTimeMillis)
            }
            return null
        }
    }

    /**
     * Both conditions must hold, so a record whose dateActivated stays at its default of 0 is
     * never counted as expired.
     */
    private fun isExpired(): Boolean = dateActivated > dateEnd && dateEnd <= System.currentTimeMillis()

    /**
     * Gives the UTC wall-clock time, so Period works on UTC calendar dates rather than
     * device-local ones.
     */
    private fun Calendar.toUtcDateTime() : LocalDateTime  = toInstant()
        .atZone(TimeZone.getTimeZone("UTC").toZoneId())
        .toLocalDateTime()

    fun formatDateEnd(): String {
        // Formats in UTC, so the date does not shift with the device zone. For example, dateEnd 0
        // prints 01.01.1970.
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            .apply {
                timeZone =  TimeZone.getTimeZone("UTC")
            }
        return sdf.format(Date(dateEnd))
    }

    /**
     * licenceUnit needs nine words: three plural forms each for years, months and days.
     * licenceDuration[0] prefixes a non-empty list, [1] is used when no whole day is left but
     * seconds remain, and [2] is used when nothing else applies. A missing entry becomes an empty
     * string.
     */
    fun formatLicence(licenceUnit: Array<String>, licenceDuration: Array<String>, licenceFormat: String): String {
        val buffer: MutableList<String> = mutableListOf()
        val clss: MutableList<Long> = mutableListOf()
        return try {
            val years = slotOfUnit(Calendar.YEAR)
            val months = slotOfUnit(Calendar.MONTH)
            val days = slotOfUnit(Calendar.DAY_OF_MONTH)
            val seconds = slotOfUnit(Calendar.SECOND)

            clss.add(years)
            clss.add(months)
            clss.add(days)

            // licenceUnit holds three plural forms per unit: years, months, days
            var unitOffset = 0
            for (cls in clss) {
                // Zero or negative parts are skipped, but unitOffset still advances so each unit
                // keeps its own slots. For example, 1 year, 0 months and 5 days gives (1,
                // licenceUnit[1]) and (5, licenceUnit[6]).
                if (cls > 0) {
                    buffer.add(licenceFormat.format(
                        cls,
                        licenceUnit.getOrElse(pluralFormFor(cls).ordinal + unitOffset) { "" }
                    ))
                }
                unitOffset += 3
            }

            if (buffer.size == 0) {
                if (seconds > 0)
                    buffer.add(licenceDuration.getOrElse(1) { "" })
            } else {
                buffer.add(0, licenceDuration.getOrElse(0) { "" })
            }

            // An expired licence drops any text built above, and the next check replaces it with
            // licenceDuration[2].
            if (isExpired())
                buffer.clear()

            if (buffer.size <= 0)
                buffer.add(licenceDuration.getOrElse(2) { "" })

            if (dateEnd == -1L) {
                buffer.clear()
            }

            buffer.joinToString(" ")
        } catch (ex: Exception) {
            ex.localizedMessage?:""
        }
    }

    // Time left from now until dateEnd (UTC): YEAR, MONTH and DAY_OF_MONTH as parts of the period,
    // SECOND as the total number of seconds
    private fun slotOfUnit(field: Int): Long {
        val systemNow: Long = System.currentTimeMillis()
        return with(Calendar.getInstance()) {
            time = Date(systemNow)
            timeZone = TimeZone.getTimeZone("UTC")
            set(Calendar.MILLISECOND, 0)
            val now: Calendar = this

            with(Calendar.getInstance()) {
                time = Date(dateEnd)
                timeZone = TimeZone.getTimeZone("UTC")
                set(Calendar.MILLISECOND, 0)

                val after: Calendar = this
                val diff = after.timeInMillis - now.timeInMillis
                // Only the dates enter the Period, so the time of day is ignored. For example,
                // 23:59 on one day to 00:01 the next gives days = 1. If dateEnd has passed, the
                // parts come out negative.
                val period = Period.between(
                    LocalDateTime.of(now.toUtcDateTime().toLocalDate(), now.toUtcDateTime().toLocalTime()).toLocalDate(),
                    LocalDateTime.of(after.toUtcDateTime().toLocalDate(), after.toUtcDateTime().toLocalTime()).toLocalDate())

                val value: Number = when (field) {
                    Calendar.DAY_OF_MONTH -> period.days
                    Calendar.MONTH -> period.months
                    Calendar.YEAR -> period.years
                    // Truncated toward zero, so 1999 ms gives 1.
                    Calendar.SECOND -> TimeUnit.MILLISECONDS.toSeconds(diff)
                    else -> 0
                }
                value.toLong()
            }
        }
    }

    /**
     * dateEnd > 0 excludes the defaults -1 and 0.
     */
    val isActive: Boolean
        get() {
            return dateEnd > 0 && !isExpired()
        }
}
