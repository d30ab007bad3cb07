/*
 * Builds the option lists for a date and time picker from a held time, cut so that days and months
 * before today cannot be chosen. The constructor fills years, months, days, hours and minutes,
 * prunes entries before today, then pads any day, month or year list left with one entry and
 * records that in flags read through isEnabled. The getCurrent functions map the held time back to
 * items in these lists, falling back when the held day or month was pruned. The init order
 * matters: pruning calls getCurrentYear and getCurrentMonth, so every list must exist first, and
 * padding must follow pruning.
 */
package app.util

import app.picker.Selectable
import app.picker.SimpleItem
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class DateTimeModel(private val nameMonths: Array<String?>, time: Long) {

    companion object {
        /**
         * True gives the Europe/Moscow zone, false the device default; the calendar field does not
         * use this and stays in the default zone.
         */
        fun getTimeZone(isMoscow: Boolean): TimeZone {
            return if (isMoscow) TimeZone.getTimeZone("Europe/Moscow") else TimeZone.getDefault()
        }

        /**
         * month is 0-based as in Calendar, so month 1 of a leap year gives 29.
         */
        fun daysInMonth(year: Int, month: Int, day: Int): Int {
            val cal = GregorianCalendar(year, month, day)
            return cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
    }

    /**
     * Holds the time passed in; it is set once in init and read by each getCurrent function.
     */
    private val calendar = Calendar.getInstance()
    lateinit var years: MutableList<Selectable>
        private set
    lateinit var months: MutableList<Selectable>
        private set
    lateinit var days: MutableList<Selectable>
        private set
    lateinit var hours: MutableList<Selectable>
        private set
    lateinit var minutes: MutableList<Selectable>
        private set
    /**
     * Flags by column: 0 days, 1 months, 2 years. Entries 3 and 4 are never set.
     */
    private var enabled: MutableList<Boolean>? = null

    init {
        calendar.timeInMillis = time
        initYears()
        initMonths()
        initDays()
        initHours()
        initMinutes()
        removeInvalidEntries()
        initEnabled()
    }

    /**
     * The day count follows the held time's year and month, not today's, so a held time in month 1
     * gives 28 or 29 items.
     */
    private fun initDays() {
        days = mutableListOf()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val dayCount = daysInMonth(year, month, 1)
        for (i in 1..dayCount) {
            days.add(SimpleItem(i, i.toString()))
        }
    }

    private fun initHours() {
        hours = mutableListOf()
        for (i in 0..23) {
            hours.add(SimpleItem(i, String.format("%02d", i)))
        }
    }

    private fun initMinutes() {
        minutes = mutableListOf()
        for (i in 0..59) {
            minutes.add(SimpleItem(i, String.format("%02d", i)))
        }
    }

    /**
     * Ids count only non-null names, so they equal Calendar.MONTH values only while no null
     * precedes a name; pruning and getCurrentMonth compare them with Calendar.MONTH.
     */
    private fun initMonths() {
        months = mutableListOf()
        for (monthName in nameMonths) {
            if (monthName != null) {
                months.add(SimpleItem(months.size, monthName))
            }
        }
    }

    /**
     * Years run from the current year through 2037 inclusive, so in 2037 the list has one entry
     * and initEnabled pads it.
     */
    private fun initYears() {
        years = mutableListOf()
        val instance = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }
        val currentYear = instance.get(Calendar.YEAR)
        for (i in currentYear..2037) {
            years.add(SimpleItem(i, i.toString()))
        }
    }

    /**
     * Runs after pruning, so a list cut down to one entry is padded as well. Suppose today is the
     * 31st of a 31-day month and the held time is in the same month and year: days 1 to 30 go, one
     * day stays and a blank item is added.
     */
    private fun initEnabled() {
        enabled = MutableList(5) { false }
        // A list with a single entry gets an empty filler item, and its flag is set
        if (days.size == 1) {
            days.add(SimpleItem(days.size, ""))
            enabled!![0] = true
        }
        if (months.size == 1) {
            months.add(SimpleItem(months.size, ""))
            enabled!![1] = true
        }
        if (years.size == 1) {
            years.add(SimpleItem(years.size, ""))
            enabled!![2] = true
        }
    }

    private fun removeInvalidEntries() {
        val calendarWithTime = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }
        val currentYear = calendarWithTime.get(Calendar.YEAR)
        val currentMonth = calendarWithTime.get(Calendar.MONTH)
        val currentDay = calendarWithTime.get(Calendar.DAY_OF_MONTH)

        // Earlier months are removed only when the held year is the current year; a held year
        // missing from the list yields null and skips this step.
        getCurrentYear()?.let { it ->
            if (currentYear == it.id) {
                months.removeIf { it.id < currentMonth }
            }
        }
        // Past days are pruned only when the held year and selected month equal today's, e.g. on the
        // 10th, days 1 to 9 go.
        getCurrentMonth()?.let {
            if (currentMonth == it.id && getCurrentYear()?.id == currentYear) {
                days.removeIf { it.id < currentDay }
            }
        }
    }

    /**
     * Falls back to the first remaining day when the held day was pruned.
     */
    fun getCurrentDay(): Selectable? {
        val calendar = calendar
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return days.firstOrNull { it.id == day } ?: days.firstOrNull()
    }

    fun getCurrentHour(): Selectable? {
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        return hours.firstOrNull { it.id == hour }
    }

    fun getCurrentMinute(): Selectable? {
        val minute = calendar.get(Calendar.MINUTE)
        return minutes.firstOrNull { it.id == minute }
    }

    /**
     * Falls back to the last month item when no item has the held month's id, for example after
     * pruning.
     */
    fun getCurrentMonth(): Selectable? {
        val calendar = calendar
        val month = calendar.get(Calendar.MONTH)
        return months.firstOrNull { it.id == month } ?: months.lastOrNull()
    }

    fun getCurrentYear(): Selectable? {
        val year = calendar.get(Calendar.YEAR)
        return years.firstOrNull { it.id == year }
    }

    /**
     * Negative or out-of-range indexes give false.
     */
    fun isEnabled(i: Int): Boolean {
        val list = enabled ?: return false
        if (i < 0) return false
        if (i < list.size) return list[i]
        return false
    }
}
