/*
 * Keeps the decoded state of a measuring device and turns its semicolon-separated answer frames
 * into fields, chart history and display strings. Each parse method decodes an IntArray through
 * decoder, splits the text on ';' and reads fields from index 2 on. dispatch routes one parsed
 * answer to the matching parse method and returns the screen event that follows, and the set*
 * methods forward to the same parsers. parseValueRecord is the main data path: it stores three
 * prefix/code pairs, a value and a timestamp, then derives three chart numbers and three texts
 * keyed by epoch milliseconds in chartDoubles and chartStrings, trimmed to maxKBytes entries. The
 * getters and format methods read this shared state, so they return defaults or empty text until
 * the matching frame has been parsed.
 */
package app.parser

import app.model.ActionBase
import app.model.ActionCommandSent
import app.model.ActionRefresh
import app.model.ActionStarted
import app.model.ActionUpdate
import app.model.ActionViewsRefresh
import app.model.ChannelSettingsViewModel
import app.model.CommandCheck
import app.model.CommandData
import app.model.CommandErase
import app.model.CommandFlash
import app.model.CommandInfoReply
import app.model.CommandRead
import app.model.CommandReset
import app.model.CommandSettings
import app.model.CommandSetup
import app.model.CommandStatus
import app.model.CommandVersion
import app.model.CommandWrite
import app.model.ArrayCommandAction
import app.model.NoAction
import app.model.StatCardBinding
import app.model.DataCommand
import app.model.ExtendedCommand
import app.model.FlagCommand
import app.model.InfoCommand
import app.model.ItemKindFourth
import app.model.ItemKindSecond
import app.util.DateTimeModel
import app.util.logObject
import com.github.mikephil.charting.data.Entry
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.SortedMap
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * Open for subclassing; all state sits in private fields at the end of the class, written by the
 * parse methods and read by the getters and formatters.
 */
open class MeasureRecord {
    companion object Factory

    fun setStartTime(time: Long?) {
        startTime = time
    }

    fun getStartTime(): Long? {
        return startTime
    }

    fun getTimeOut(): Int? {
        return timeOutSeconds
    }

    fun getTimeRange(): Long? {
        return timeRange
    }

    fun getMultiplier(): String {
        // A missing or empty multiplier frame reads as a factor of "1" rather than null.
        return if (multiplier.isNullOrEmpty()) "1" else multiplier!!
    }

    fun isActive(): Boolean {
        return active
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * measure is a text table: index 5 is a one-%s pattern, index 2 the suffix for plain values
     * and index 3 the suffix for values scaled by 1000.
     */
    fun formatMeasure(measure: Array<String>) :String
    {
        var value = getDoubleValue()

        // Values below 1.0 whose hundred-thousandfold is not zero after truncation are scaled by
        // 1000 and take suffix 3, e.g. 0.0123 gives 12.3; 0.000005 truncates to 0 and stays
        // unscaled with suffix 2.
        var getPair: Pair<Double, Int> =
                    if (value < 1.0 && (100000.0 * value).toInt() != 0) {
                        Pair(value * 1000.0, 3)
                    }
                    else{
                        Pair(value, 2)
                    }
        val twoletter = measure.getOrNull(5) ?: "%s "
        // At most four fraction digits; the locale may print a comma, which the next line turns
        // into a dot.
        var s = DecimalFormat("#.####").format(getPair.first)
        var str = String.format(twoletter, s.replace(",","."))
        // The pattern's last character is dropped, then blanks are trimmed, so the default "%s "
        // turns "12.3 " into "12.3".
        str = str.dropLast(1).trim()

        // A table shorter than the chosen index gives no suffix instead of throwing.
        str += if (getPair.second in 0 until measure.size ) { measure[getPair.second] } else 	{""}

        return str
    }
    fun getTickValue(): Long {
        return tickTime
    }

    fun getLabel(): String? {
        return label
    }

    fun getUnitShort(): String? {
        return unitShort
    }

    fun getUnitLong(): String? {
        return unitLong
    }

    fun getGroupCodeIndex(): Int? {
        return groupCode?.ordinal
    }

    fun getValueModeIndex(): Int? {
        return valueMode?.ordinal
    }

    fun getStatusIndex(): Int {
        // Requires parseStatusFlags to have set statusCode from field 4 ("E" or "D"); before that
        // the !! throws.
        return statusCode!!.ordinal
    }

    fun getMeasureName(): String? {
        return measureName
    }

    fun getMeasurerText(i: Int): String {
        return measurer.getText(i)
    }

    fun getMeasurerUnitText(i: Int, unitMeasure: String): String {
        return measurer.getUnitText(i, unitMeasure)
    }

    /**
     * Drops the ';' that parseTrailingFields appends after its last field, so "a;b;c;" gives
     * "a;b;c"; on an empty list substring(0, -1) throws and the empty string is returned.
     */
    fun trimSemicolon(): String {
        return try {
            semicolonList.substring(0, semicolonList.length - 1)
        } catch (ex: Exception) {
            semicolonList
        }
    }

    /** Forgets the last file list answer, so a records screen reads only the list it asks for. */
    fun clearFileList() {
        semicolonList = ""
    }

    fun formatTimeAt(tick: Int): String {
        // tick is a position in ascending timestamp order; an out-of-range tick throws from
        // elementAt, which sits outside the try.
        val keyByIndex = chartDoubles.toSortedMap().keys.elementAt(tick)
        return try {
            // SimpleDateFormat accepts the Long key as a Number of epoch milliseconds.
            val simpleDateFormat = SimpleDateFormat("HH:mm:ss").format(keyByIndex)
            simpleDateFormat
        } catch (ex: Exception) {
            ""
        }
    }

    fun formatDateTime(time: Long): String {
        return try {
            val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(time)
            simpleDateFormat
        } catch (ex: Exception) {
            ""
        }
    }

    fun isLogOn(): Boolean {
        // Case-insensitive; both "log_on" and "log_aw" count as logging, while isLogAw accepts
        // only the latter.
        return logStatus?.lowercase(Locale.getDefault()) == "log_on" || logStatus?.lowercase(Locale.getDefault()) == "log_aw"
    }

    fun isLogAw(): Boolean {
        return logStatus?.lowercase(Locale.getDefault()) == "log_aw"
    }

    /**
     * Set by parseDateRecord to whether the device clock lies within the given number of seconds
     * of the phone clock.
     */
    private var timeSynced = false
    private var valueMode: ValueMode? = null
    /**
     * Values match the letters of field 3 in parseStatusFlags; getValueModeIndex exposes the
     * ordinal, so reordering them changes the indices callers see.
     */
    enum class ValueMode {
        C,
        D
    }
    fun getPercentDelta(): String {
        return try {
            // Start over total as an integer percent, reported as the remainder: start 30 and
            // total 120 give 25, returned as "75%"; non-numeric text gives "0%".
            val l1000 = 100L * startSeconds!!.toLong() / timeSeconds!!.toLong()
            (100L - l1000).toString() + "%"
        } catch (e: NumberFormatException) {
            "0%"
        }
    }

    fun formatUnits(pattern: String?) :String {
        // formatPattern comes from field 5 of parseDateNumbers; until that field arrives the
        // result is "-".
        if (formatPattern == "")
            return "-"
        var suff = String.format(pattern!!, formatPattern)
        return suff
    }

    fun getSuffixFlag() :Boolean? {
        // Null when no pattern has been parsed, true only when it begins with "00", e.g. "00x"
        // gives true and "1" gives false.
        val suffStr = formatPattern.take(2)

        return if (suffStr.isEmpty())
            null
        else
            suffStr == "00"
    }

    fun getPercentText(isSend: Boolean): String {
        var percent = "0"
        // Both offset-date fields from parseOffsetDate are needed; otherwise the text is "-".
        if (!startSeconds.isNullOrEmpty() && !timeSeconds.isNullOrEmpty()) {
            val result = try {
                val ms = startSeconds?.toLong() ?: 0L
                // Percent of start over time truncated to an integer, e.g. 30 of 120 gives 25, or
                // 75 when isSend is false; a time of 0 returns the bare "0".
                percent = (ms * 100L / (timeSeconds?.toLong() ?: 1L)).toString()
                if (!isSend) {
                    (100L - percent.toLong()).toString()
                } else {
                    percent
                }
            } catch (e: Exception) {
                return percent
            }
            return result + "%"
        }
        return "-"
    }


    fun formatCount() :String {
        // dayValue still holds the Int.MAX_VALUE sentinel until parseDateNumbers stores a day.
        return String.format("%d" , dayValue)
    }

    fun formatDateWithCount(eventsText: String?) :String {
        // All three sentinels mean no date frame has been parsed yet.
        if(dayValue == Int.MAX_VALUE && monthValue == Int.MAX_VALUE && yearValue == Int.MAX_VALUE)
        {
            return ""
        }
        else{
            // Day, then zero-padded month and the full year, e.g. day 5 and month 3 give "5 03."
            // followed by the year; the result fills eventsText's placeholder.
            val formatted = java.lang.String.format(
                    "%1\$d %2\$02d.%3\$d",
                    dayValue, monthValue, yearValue
            )
            return String.format(eventsText!!, formatted)
        }

    }
    fun getDurationText(Ms: Boolean, localType: String): String {
        // With Ms the span is shown in 1024-steps with Russian unit names for "RU": total 3072 and
        // start 1024 give 2048, shown as "2 KB"; otherwise the raw difference is returned. Both
        // fields must have been parsed or the !! throws.
        return if (Ms) {
            val isRu = localType.equals("RU", ignoreCase = true)
            formatBytes(timeSeconds!!.toLong() - startSeconds!!.toLong(), isRu)
        } else {
            (timeSeconds!!.toLong() - startSeconds!!.toLong()).toString()
        }
    }

    fun getOffsetText(Ms: Boolean, localType: String) :String {
        return if (Ms) {
            val isRu = localType.equals("RU", ignoreCase = true)
            // Same choice as getDurationText, but for the start field alone; the plain branch
            // returns the stored text unchanged.
            formatBytes(startSeconds!!.toLong(), isRu)
        } else {
            startSeconds!!
        }
    }

    fun getTimeText(Ms: Boolean, localType: String) :String {
        return if (Ms) {
            val isRu = localType.equals("RU", ignoreCase = true)
            // Same choice for the total field.
            formatBytes(timeSeconds!!.toLong(), isRu)
        } else {
            timeSeconds!!
        }
    }

    fun parseRecordParams(chars: IntArray) {
        logMessage("array parser " + chars.contentToString())
        // Reset to ten empty slots on each call, so fields missing from a shorter frame read as ""
        // in getRecordParam.
        RecordParams = Array(10) { "" }
        try {
            // This frame is decoded as windows-1251, unlike the UTF-8 frames elsewhere; fields 2
            // to 11 land in slots 0 to 9.
            val stringArray = String(decoder.decode(chars), Charset.forName("windows-1251")).split(";")
            for (i in stringArray.indices) {
                when (i) {
                    2, 3, 4, 5, 6, 7, 8, 9, 10,11 -> {
                        RecordParams[i - 2] = stringArray[i]
                    }
                }
            }
        } catch (e: UnsupportedEncodingException) {
            logMessage("array parser record params " + e.localizedMessage)
        }
    }


    fun parseDateRecord(chars: IntArray,timeRangeSynch:Int) {
        // Cleared first, so a frame that fails to parse reads as not synced while calendar and
        // dateText keep their previous values.
        timeSynced = false
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        logMessage("array parser " + stringArray.toString())
        try {
            var y = 0
            var mm = 0
            var d = 0
            var h = 0
            var m = 0
            var s = 0

            for (i in stringArray.indices) {
                logMessage( "$i = ${stringArray[i]}")
                when (i) {
                    // Fields 2 to 7 are year, month, day, hour, minute and second; a non-numeric
                    // field stops parsing in the catch below.
                    2 -> y = stringArray[i].toInt()
                    3 -> mm = stringArray[i].toInt()
                    4 -> d = stringArray[i].toInt()
                    5 -> h = stringArray[i].toInt()
                    6 -> m = stringArray[i].toInt()
                    7 -> s = stringArray[i].toInt()
                }
            }
            val systemTime: Date = Calendar.getInstance().getTime()
            // GregorianCalendar counts months from 0, hence mm - 1.
            val date = GregorianCalendar(y, mm - 1, d, h, m, s).time
            // Kept for formatTimeZone and for the local path of isWithinTimeWindow.
            calendar = GregorianCalendar(y, mm - 1, d, h, m, s)
            dateText = SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date)
            // timeRangeSynch is in seconds; dispatch passes 10, so a difference of up to 10 000 ms
            // counts as synced.
            timeSynced = abs(systemTime.time - date.time) <= timeRangeSynch * 1000
        } catch (e: Exception) {
            logMessage("array parser ex " + e.localizedMessage)
        }
    }

    fun resetLastValue() {
        // valueCodes has three slots, so this sets the code of slot 2.
        valueCodes[valueCodes.lastIndex] = "0.1"
    }

    fun parseNumberOrDefault(param: String , default: String = "0"): String {
        val sb = StringBuilder()
        for (ch in param) {
            // Keeps only digits, dots and commas, so signs and letters fall away: "-3,5 V" gives
            // "3.5".
            if (ch.isDigit() || ch in listOf('.' , ',')) {
                sb.append(ch)
            }
        }
        val result = sb.toString().replace(",", ".").trim()
        // Nothing left over gives the default, "0" unless another is passed.
        return if (result == "") default else result
    }

    private fun formatBytes(bytes: Long, isRu: Boolean): String {
        val units = arrayOf("Bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB")
        val units_ru = arrayOf("Байт", "КБайт", "МБайт", "ГБайт", "ТБайт", "ПБайт", "ЭБайт", "ЗБайт", "ЙБайт")
        var digitGroups = 0
        // Picks the largest 1024 power that the value strictly exceeds: 1024 stays "1024 Bytes",
        // 1536 becomes "1.5 KB"; zero and negative values stay in bytes.
        while (bytes.toDouble() > Math.pow(1024.0, (digitGroups + 1).toDouble())) {
            digitGroups++
        }
        // Up to two fraction digits, followed by the unit name in the chosen language.
        return String.format("%s " + if (isRu) units_ru[digitGroups] else units[digitGroups], DecimalFormat("#.##").format(bytes / Math.pow(1024.0, digitGroups.toDouble())))
    }


    fun isWithinTimeWindow(sec: Int , local: Boolean , isRu: Boolean): Boolean {
        return try {
            val tzone = DateTimeModel.getTimeZone(isRu)
            val systemDate = ZonedDateTime.ofInstant(Instant.now(), tzone.toZoneId())
            val currentTime = systemDate.toInstant().toEpochMilli()
            // local compares the calendar from the last date record; otherwise the timestamp
            // fields of the last value record are used, and a missing or non-numeric field falls
            // to the catch and gives false.
            val date = if (local) {
                calendar
            } else {
                GregorianCalendar(
                        year!!.toInt(),
                        month!!.toInt() - 1,
                        day!!.toInt(),
                        hour!!.toInt(),
                        minute!!.toInt(),
                        second!!.toInt()
                )
            }
            // When local is true this changes the zone of the stored calendar, which
            // formatTimeZone reads later.
            date.timeZone = tzone
            logMessage("currentTime=$currentTime date.time=${date.time.time} date=$date sec=$sec")
            // sec is the allowed gap in seconds on either side of the current time.
            val isWithin10Sec = abs(currentTime - date.time.time) <= sec * 1000
            isWithin10Sec
        } catch (e: Exception) {
            false
        }
    }

    fun getDateText(): String {
        return dateText
    }

    fun getEpochMillis(): Long {
        return try {
            // Built in the phone's default zone from the text fields; any missing or non-numeric
            // field gives 0, so parseValueRecord then stores that record under key 0.
            val date = GregorianCalendar(
                    year!!.toInt(),
                    month!!.toInt() - 1,
                    day!!.toInt(),
                    hour!!.toInt(),
                    minute!!.toInt(),
                    second!!.toInt()

            ).time
            date.time
        } catch (e: Exception) {
            0L
        }
    }

    fun getDateTimeString(): String {
        return try {
            // Same fields as getEpochMillis; failure gives "" instead of 0.
            val date = GregorianCalendar(
                    year!!.toInt(),
                    month!!.toInt() - 1,
                    day!!.toInt(),
                    hour!!.toInt(),
                    minute!!.toInt(),
                    second!!.toInt()
            ).time
            SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date)
        } catch (e: Exception) {
            ""
        }
    }

    fun parseTickTime(chars: IntArray) {
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        try {
            for (i in stringArray.indices) {
                when (i) {
                    // Only field 2 is read; non-numeric text leaves the previous tick time.
                    2 -> tickTime = stringArray[i].toLong()
                }
            }
        } catch (e: Exception) {}
    }

    fun parseMultiplier(chars: IntArray) {
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        for (i in stringArray.indices) {
            when (i) {
                // Stored as raw text; getMultiplier supplies "1" when it is empty.
                2 -> multiplier = stringArray[i]
            }
        }
    }

    fun parseMeasureValues(chars: IntArray) {
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        try {
            for (i in stringArray.indices) {
                when (i) {
                    // Field 2 is not read; a non-numeric count in field 3 ends the loop, so fields
                    // 4 and 5 are then skipped, while bad numbers in 4 or 5 become 0.
                    3 -> measurer.setCount(stringArray[i].toInt())
                    4 -> measurer.setFirstValue(parseDoubleOr(stringArray[i], 0.0).toFloat())
                    5 -> measurer.setSecondValue(parseDoubleOr(stringArray[i], 0.0).toFloat())
                }
            }
        } catch (e: Exception) {}
    }

    fun parseOffsetDate(chars: IntArray) {
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        for (i in stringArray.indices) {
            when (i) {
                // Field 2 is the total and field 3 the start; both stay as text and are converted
                // on each percent or duration call.
                2 -> timeSeconds = stringArray[i]
                3 -> startSeconds = stringArray[i]
            }
        }
    }

    fun parseDateNumbers(chars: IntArray) {
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        for (i in stringArray.indices) {
            when (i) {
                2 -> dayValue = stringArray[i].toInt()
                3 -> monthValue = stringArray[i].toInt()
                // The year field is offset by 2000. There is no try block, so non-numeric text
                // throws to the caller after earlier fields have already been stored.
                4 -> yearValue = stringArray[i].toInt() + 2000
                5 -> formatPattern = stringArray[i]
            }
        }
    }

    fun parseTrailingFields(chars: IntArray) {
        // Chart history is cut to its newest entry before the list is read.
        trimToOne()
        val builder = StringBuffer()
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        for (i in stringArray.indices) {
            // Takes fields 2 through size - 3, each followed by ';': ";x;a;b;c;y;" splits into
            // seven parts and yields "a;b;c;", skipping the last field and the trailing empty
            // part.
            if (i >= 2 && i <= stringArray.size - 3) {
                builder.append(stringArray[i])
                builder.append(";")
            }
        }
        semicolonList = builder.toString()
    }

    fun parseStatusFlags(chars: IntArray) {
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        for (i in stringArray.indices) {
            when (i) {
                2 -> {
                    // Letters other than those tested leave the previous value; the same holds for
                    // fields 3 and 4.
                    if (stringArray[i] == "B") {
                        groupCode = GroupKind.B
                    }
                    if (stringArray[i] == "U") {
                        groupCode = GroupKind.U
                    }
                    if (stringArray[i] == "A") {
                        groupCode = GroupKind.A
                    }
                }
                3 -> {
                    if (stringArray[i] == "C") {
                        valueMode = ValueMode.C
                    }
                    if (stringArray[i] == "D") {
                        valueMode = ValueMode.D
                    }
                }
                4 -> {
                    if (stringArray[i] == "E") {
                        statusCode = StatusKind.E
                    }
                    if (stringArray[i] == "D") {
                        statusCode = StatusKind.D
                    }
                }
                // Fields 5 to 8 are stored as text without checks.
                5 -> label = stringArray[i]
                6 -> unitShort = stringArray[i]
                7 -> unitLong = stringArray[i]
                8 -> measureName = stringArray[i]
            }
        }
    }

    fun parseEnabled(chars: IntArray) {
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        try {
            for (i in stringArray.indices) {
                when (i) {
                    // Only "1" enables; any other number disables, and non-numeric text keeps the
                    // previous state.
                    2 -> enabled = stringArray[i].toInt() == 1
                }
            }
        } catch (e: Exception) {}
    }

    private fun parseDoubleOr(str: String?, default: Double = 0.0): Double {
        return try {
            // Accepts a comma as the decimal mark; null or unparsable text gives the default.
            str!!.replace(",", ".").toDouble()
        } catch (e: Exception) {
            default
        }
    }

    fun getDoubleValue(): Double {
        return try {
            // doubleText comes from field 5 of parseValueRecord or from setArrayValue; unparsable
            // text is logged and read as 0.0.
            doubleText!!.toDouble()
        } catch (e: Exception) {
            logMessage("array parser ex " + e.localizedMessage)
            0.0
        }
    }

    private fun getValuePrefix(i: Int): String {
        // A prefix without '-' gets a leading space; a slot that was never filled makes the !!
        // throw.
        return if (valuePrefixes[i]!!.indexOf('-') == -1) " " + valuePrefixes[i] else valuePrefixes[i]!!
    }

    fun getValueCode(i: Int): String {
        return try {
            // An empty slot throws inside the try and yields "", which callers treat as no code.
            valueCodes[i]!!.replace(",", ".")
        } catch (ex: Exception) {
            ""
        }
    }

    fun getChartTimeAt(position: Int): Long {
        // position counts in ascending timestamp order over chartStrings.
        return chartStrings.toSortedMap().keys.elementAt(position)
    }

    /**
     * Maps slot i's prefix onto a chart number using its code as the scale, and reports the
     * display format through parserHash.
     */
    fun getValueFloat(i: Int, chartValue: Double , parserHash: ((String) -> Unit)? = null ): Float {
        if (getValueCode(i).isEmpty()) {
            return 0F
        }
        if (getValueCode(i) == "0") {
            return 0F
        }
        // Raw code text; parseDoubleOr below accepts a comma in it.
        val valCode = valueCodes[i]
        val valPrefix = parseDoubleOr(getValuePrefix(i))
        var valCodeD = parseDoubleOr(valCode)
        var valCodeDCorr = 0.0
        valCodeDCorr = abs(10 * valCodeD / 100) /* десять процентов */
        // The code D gives a band of plus or minus 1.1·D, e.g. code "10" gives -11 to 11.
        var valCodeRange = doubleArrayOf(-valCodeD-valCodeDCorr , valCodeD+valCodeDCorr)
        var value = 0F
        var  stringFormat = "%+05.2f"
        // Outside the band the number is twice the nearer bound, so prefix 15 with code "10" gives
        // 22; a prefix exactly on a bound also passes the in-band test below, which returns first.
        if (valCodeRange[0] >= valPrefix) {
            value = (2*valCodeRange[0]).toFloat()
        }
        if (valPrefix >= valCodeRange[1]) {
            value = (2*valCodeRange[1]).toFloat()
        }
        if (valCodeRange[0] <= valPrefix && valPrefix <= valCodeRange[1]) {
            val sb = java.lang.StringBuilder()
            // Codes are compared as truncated integers, so "0.1" takes the 0 branch; a code of
            // exactly "0" has already returned above.
            when (parseDoubleOr(valCode).toInt()) {
                100 -> {
                    if (valPrefix < 0)
                    {
                        // Formatting and parsing back keeps only two decimals; the sign goes into
                        // the reported pattern.
                        sb.append(String.format("%06.2f", valPrefix))
                        stringFormat = "%+06.2f"
                    }
                    else
                    {
                        sb.append(String.format("%05.2f", valPrefix))
                    }
                }
                10 -> {
                    if (valPrefix < 0)
                    {
                        sb.append(String.format("%06.3f", valPrefix))
                        stringFormat = "%+06.3f"
                    }
                    else
                    {
                        sb.append(String.format("%05.3f", valPrefix))
                        stringFormat = "%+05.3f"
                    }
                }
                1 -> {
                    if (valPrefix < 0)
                    {
                        // Code 1 shows the prefix times 1000 with one decimal, e.g. 0.0123 gives
                        // 12.3.
                        sb.append(String.format("%06.1f", valPrefix*1000))
                        stringFormat = "%+06.1f"
                    }
                    else
                    {
                        sb.append(String.format("%05.1f", valPrefix*1000))
                        stringFormat = "%+05.1f"
                    }
                }
                0 -> {
                    if (valPrefix < 0)
                    {
                        sb.append(String.format("%06.2f", valPrefix*1000))
                        stringFormat = "%+06.2f"
                    }
                    else
                    {
                        // Code 0.1 with prefix 0.05 gives "50.00", read back as 50.
                        sb.append(String.format("%05.2f" , valPrefix*1000))
                    }

                    // For slot 2 with a non-zero chart value, the number is replaced by
                    // prefix/0.075 times the chart value.
                    if(i==2 && abs(0 - chartValue) >= 0.001) {
                        sb.setLength(0)
                        val frequency2 = 10000
                        val distance = if(chartValue <= 1.0) 10 else frequency2
                        // The decimal count comes from the chart value over its divisor: 2.0 /
                        // 10000 prints as ".0002", giving four decimals, so prefix 0.03 yields 0.8
                        // shown as "0.8000".
                        val valDec = DecimalFormat("#.0######").format(chartValue / distance).replace(",", ".")
                        val cntDecimal = valDec.split(".")[1].length
                        val valInc = String.format("%." + cntDecimal + "f", ((valPrefix/0.075)*chartValue))
                        sb.append(valInc)
                        stringFormat = "%+." + cntDecimal + "f"
                    }
                }
                else -> stringFormat = ""
            }
            parserHash?.invoke(stringFormat)
            // The locale may print a comma, which toFloatOrNull would reject, hence the replace.
            return sb.toString().replace(",", ".").toFloatOrNull() ?: 0F
        }
        return value
    }
    private fun trimToOne() {
        // Used by parseTrailingFields and sendCommand to keep only the newest chart entry.
        trimChartData(1)
    }

    fun clearValues() {
        measurer.clear()
    }

    fun setArrayValue(value:String?) {
        doubleText = value
    }

    fun isLogged(thresholdS: Array<String>): String {
        val lowercase = logStatus?.lowercase(Locale.getDefault())
        // Null or any other status picks index 2; a table shorter than the index gives "".
        val index = when (lowercase) {
            "log_on" -> 0
            "log_aw" -> 1
            else -> 2
        }
        return if (index in thresholdS.indices) {
            thresholdS[index]
        } else {
            ""
        }
    }

    fun setHistoryLimit(kb: Int) {
        // trimChartData treats this number as the count of chart entries to keep.
        maxKBytes = kb
    }

    fun setMeasureNames(cm: Array<String>) {
        // Must be set before value records arrive, because parseValueRecord builds each entry's
        // texts from this list at parse time.
        measureNames.clear()
        measureNames.addAll(cm)
    }

    /**
     * Text counterpart of getValueFloat. measureNames supplies the suffixes: 0 for codes 100 and
     * 10, 1 for codes 1 and 0, 2 and 3 for the slot-2 chart form, 6 as the out-of-band pattern, 8
     * for an empty code.
     */
    fun formatValueText(measureNames: Array<String>, i: Int, chartValue: Double): String {
        if (getValueCode(i).isEmpty()) {
            return if (8 < measureNames.size) measureNames[8] else ""
        }
        if (getValueCode(i) == "0") {
            return "—"
        }
        val valCode = valueCodes[i]
        // An unparsable prefix becomes Int.MAX_VALUE, which the check below turns into an empty
        // marker.
        val valPrefix = parseDoubleOr(getValuePrefix(i), Int.MAX_VALUE.toDouble())
        var valCodeD = parseDoubleOr(valCode)
        var valCodeDCorr = 0.0
        valCodeDCorr = abs(10 * valCodeD / 100) /* десять процентов */
        var valCodeRange = doubleArrayOf(-valCodeD-valCodeDCorr , valCodeD+valCodeDCorr)
        var value = ""
        // Below the band the marker is "-", above it "+"; either one is later passed to pattern 6.
        if (valCodeRange[0] >= valPrefix) {
            value = "-"
        }
        if (valPrefix >= valCodeRange[1]) {
            value = "+"
        }
        // The Int.MAX_VALUE default lies above every band and would otherwise show "+".
        if(valPrefix.toInt() ==  Int.MAX_VALUE)
        {
            value = ""
        }
        if (valCodeRange[0] <= valPrefix && valPrefix <= valCodeRange[1]) {
            val sb = java.lang.StringBuilder()
            when (parseDoubleOr(valCode).toInt()) {
                100 -> {
                    if (valPrefix < 0)
                    {
                        sb.append(String.format("%06.2f", valPrefix).replace(",", "."))
                        sb.append(if (0 < measureNames.size) measureNames[0] else "")
                    }
                    else
                    {
                        sb.append(String.format("%05.2f", valPrefix).replace(",", "."))
                        sb.append(if (0 < measureNames.size) measureNames[0] else "")
                        // Positive values get an explicit sign: code "10" with prefix "2.5" gives
                        // "+2.500" followed by suffix 0.
                        sb.insert(0 , "+");
                    }
                }
                10 -> {
                    if (valPrefix < 0)
                    {
                        sb.append(String.format("%06.3f", valPrefix).replace(",", "."))
                        sb.append(if (0 < measureNames.size) measureNames[0] else "")
                    }
                    else
                    {
                        sb.append(String.format("%05.3f", valPrefix).replace(",", "."))
                        sb.append(if (0 < measureNames.size) measureNames[0] else "")
                        sb.insert(0 , "+");
                    }
                }
                1 -> {
                    if (valPrefix < 0)
                    {
                        sb.append(String.format("%06.1f", valPrefix*1000).replace(",", "."))
                        sb.append(if (1 < measureNames.size) measureNames[1] else "")
                    }
                    else
                    {
                        sb.append(String.format("%05.1f", valPrefix*1000).replace(",", "."))
                        sb.append(if (1 < measureNames.size) measureNames[1] else "")
                        sb.insert(0 , "+");
                    }
                }
                0 -> {
                    if (valPrefix < 0)
                    {
                        sb.append(String.format("%06.2f", valPrefix*1000).replace(",", "."))
                        sb.append(if (1 < measureNames.size) measureNames[1] else "")
                    }
                    else
                    {
                        sb.append(String.format("%05.2f" , valPrefix*1000).replace(",", "."))
                        sb.append(if (1 < measureNames.size) measureNames[1] else "")
                        sb.insert(0 , "+");
                    }

                    if(i==2 && abs(0 - chartValue) >= 0.001) {
                        sb.setLength(0)
                        val frequency2 = 10000.0
                        // Chart values up to 1.0 use suffix 3 and are scaled by 1000; larger ones
                        // use suffix 2 unscaled.
                        val measures = if (chartValue <= 1.0) 3 else 2
                        val measureName = if (measures < measureNames.size) measureNames[measures] else ""
                        val scale = if (chartValue <= 1.0) 1000 else 1
                        // small values with three or more digits get a finer divisor
                        val distance = if (chartValue <= 1.0) {
                            if (DecimalFormat("#.0######").format(chartValue).length - 1 >= 3) 0.1 else 1.0
                        } else {
                            frequency2
                        }
                        // E.g. 0.125 prints as ".125", so the divisor is 0.1, 1.25 gives two
                        // decimals and the result is prefix/0.075 × 0.125 × 1000.
                        val valDec = DecimalFormat("#.0######").format(chartValue / distance).replace(",", ".")
                        val cntDecimal = valDec.split(".")[1].length
                        val valInc = String.format("%." + cntDecimal + "f", ((valPrefix/0.075)*chartValue * scale)).replace(",", ".")
                        sb.append(valInc)
                        sb.append(measureName)
                        if(valPrefix >  0)
                        {
                            sb.insert(0 , "+");
                        }
                    }
                }
            }
            return sb.toString()
        }
        // Out-of-band values fill pattern 6 with the marker; with fewer than seven names the
        // result is "".
        var rr = if (6 < measureNames.size) measureNames[6] else ""
        var resultRes = String.format(rr, value)
        return resultRes.toString()
    }

    fun formatValueShort(measureNames: Array<String>, i: Int, chartValue: Double): String {
        // Short form: no code gives "", code "0" gives name 7, slot 2 with a chart value shows
        // that value, and anything else fills pattern 4 with the code itself.
        if (getValueCode(i).isEmpty()) {
            return ""
        }
        if (getValueCode(i) == "0") {
            return if (7 < measureNames.size) measureNames[7] else ""
        }
        // Code "1" is excluded, so slot 2 then shows its code like the other slots.
        if(i==2 && abs(0 - chartValue) >= 0.001 && !(getValueCode(i) == "1")) {
            var twoletter: String? = null
            var getPair: Pair<Double, Int>
            // Below 1.0 the chart value is scaled by 1000 with suffix 3: 0.25 becomes "250.0" plus
            // name 3; otherwise it keeps suffix 2.
            getPair = if (chartValue < 1.0){
                val inc = 1000*chartValue
                Pair(inc, 3)
            }
            else {
                Pair(chartValue, 2)
            }
            twoletter = measureNames.getOrNull(5) ?: "%s "
            var s = getPair.first.toString().replace(",", ".")
            var str = String.format(twoletter, s)
            // Same trim as formatMeasure: the pattern's last character is dropped, then blanks.
            str = str.dropLast(1).trim()

            str += if (getPair.second in 0 until measureNames.size ) { measureNames[getPair.second] } else 	{""}
            return str
        }
        val format = if (4 < measureNames.size) measureNames[4] else "%s"
        return String.format(format, getValueCode(i))
    }

    fun getChartStringsAt(dateTime:Long): Array<String>? {
        // Null when no record was stored under that exact timestamp.
        return chartStrings[dateTime]
    }

    fun getChartPoints(): List<Entry> {
        var constLenght = measurer.getValues()
        var listPoints = mutableListOf<Entry>()
        val chartValue = measurer.getOffsetIndex() ?: 0
        chartValue.let {
            for ((index, value) in constLenght.withIndex()) {
                // x is the distance from the measurer's offset index in steps of 2.5: offset 4
                // puts index 9 at x = 2.0.
                val workedValue = (index - it)/2.5f
                val longValue = value.toFloatOrNull()
                if(longValue == null)
                {
                    // A non-numeric value discards every point before it, so only the run after
                    // the last bad value is returned.
                    listPoints.clear()
                }
                else{
                    val finalPoint = Entry(workedValue , longValue)
                    listPoints.add(finalPoint)
                }
            }
        }
        return listPoints.toList()
    }

    fun countActiveValues(): Int {
        // Empty slots count as active, since null differs from "0": null, "0", "10" gives 2.
        return valueCodes.filter { it!="0" }.size
    }

    fun getValueIndex(i: Int): Int {
        if (valueCodes[i] == null) return -1
        // Slot 2 maps "0.1","1","10","100","0" to 0,1,2,3,2; other slots map them to -1,0,1,2,3. A
        // null or unlisted code gives -1, as does "0.1" outside slot 2.
        var descValue : Array<String> = arrayOf("0.1","1","10","100","0")
        for (j in 0..4)
        {
            if(descValue [j] == valueCodes[i]!!.replace(",", ".") )
            {
                return when(i)
                {
                    2 -> if(j==4) j-2 else j
                    else -> j-1
                }
            }
        }
        return -1
    }

    fun getMeasurer(): FilterBarBinding {
        return measurer
    }

    fun getLevelValues(): List<Int> {
        return levelValues
    }

    private fun trimChartData(maxKBytes: Int? = null) {
        // No argument means the limit from setHistoryLimit; zero or less empties both maps.
        val maxCount = maxKBytes ?: this.maxKBytes
        while (chartDoubles.size > maxCount) {
            // Both maps get the same keys from parseValueRecord, so dropping each one's oldest key
            // keeps them aligned.
            chartDoubles.remove(chartDoubles.toSortedMap().firstKey())
            chartStrings.remove(chartStrings.toSortedMap().firstKey())
        }
    }

    private fun logMessage(msg: String)
    {
        logObject(this, msg)
    }

    fun sendCommand(chars: IntArray, commandoCode: ActionBase) {
        // Chart history is cut to its newest entry before the command's payload is read.
        trimToOne()
        val arrayParam = String(decoder.decode(chars), Charsets.UTF_8)
        // Each command type goes to its own measurer parser; each callback stores the six date
        // texts that getEpochMillis and getDateTimeString read. Other types, such as NoAction from
        // setStatusFlags, parse nothing.
        if (commandoCode is InfoCommand ||
                commandoCode is ItemKindSecond||
                commandoCode is ItemKindFourth || commandoCode is FlagCommand)
        {
            getMeasurer().parseCommand(commandoCode, arrayParam)
            {
                    Year,
                    Month,
                    Day,
                    Hour,
                    Minute,
                    Second ->
                setDateParts(Year, Month, Day, Hour, Minute, Second)
            }
        }
        else if (commandoCode is DataCommand)
        {
            getMeasurer().parseData(arrayParam)
            {
                    Year,
                    Month,
                    Day,
                    Hour,
                    Minute,
                    Second ->
                setDateParts(Year, Month, Day, Hour, Minute, Second)
            }
        }
        else if (commandoCode is ExtendedCommand)
        {
            getMeasurer().parseExtended(arrayParam)
            {
                    Year,
                    Month,
                    Day,
                    Hour,
                    Minute,
                    Second ->
                setDateParts(Year, Month, Day, Hour, Minute, Second)
            }
        }
    }

    /**
     * Overwrites the same timestamp fields that parseValueRecord fills, so the later of the two
     * frames wins.
     */
    private fun setDateParts(Year: String,
                             Month: String,
                             Day: String,
                             Hour: String,
                             Minute: String,
                             Second: String)
    {
        year = Year
        month = Month
        day = Day
        hour = Hour
        minute = Minute
        second = Second
    }
    fun getSortedChartDoubles(): SortedMap<Long, Array<Double>> {
        // Trims first, so a lowered limit applies before reading; the new sorted map does not
        // follow later parses.
        trimChartData()
        return chartDoubles.toSortedMap()
    }

    fun getCommandValue(commandoCode: ActionBase , dimension: String) :String {
        return getMeasurer().getCommandText(commandoCode , dimension)
    }

    fun hasCommand(commandoCode: ActionBase): Boolean {
        return getMeasurer().hasCommand(commandoCode)
    }

    fun parseLevelValues(chars: IntArray) {
        // Cleared first, so the list holds only the last frame's levels.
        levelValues.clear()
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        for (i in stringArray.indices) {
            // Fields 2 to 7, at most six levels; non-numeric text counts as 0.
            if (i in 2 until 8) {
                var level = stringArray[i].toIntOrNull() ?: 0
                val remainder = level % 50
                // Multiples of 50 pass unchanged, even above 60000; others below 50 become 0,
                // above 60000 are capped at 60000, so 30 gives 0, 120 gives 150 and 60010 gives
                // 60000.
                if (remainder != 0) {
                    if (level < 50) {
                        level = 0
                    } else if (level > 60000) {
                        level = 60000
                    } else {
                        // round up to the next multiple of 50
                        level += 50 - level.mod(50)
                    }
                }
                levelValues.add(level)
            }
        }
    }

    fun parseTimeOut(chars: IntArray) {
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        // A missing field gives null; non-numeric text throws to the caller because there is no
        // try.
        val count = stringArray.getOrNull(2)?.toInt()
        timeOutSeconds = count
        logMessage( "ParseTimeOutOFF " + count.toString())
    }

    fun parseTimeRange(chars: IntArray) {
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        // Same rules as parseTimeOut, with a Long.
        var timeValue = ((stringArray.getOrNull(2))?.toLong())
        timeRange = timeValue
        logMessage( "ParseTimeRangeReg " + timeValue.toString())
    }

    fun parseCallback(chars: IntArray?, callBackResult: (Int, Int, Int) -> Unit) {
        if (chars != null) {
            try {
                // Reads raw frame values at positions 4, 6 and 8 without decoding; a short frame
                // passes -1 for each missing one.
                val first_param = 4
                val secon_param = 6
                val thirt_param = 8
                callBackResult.invoke(if (first_param < chars.size) chars[first_param] else -1,
                    if (secon_param < chars.size) chars[secon_param] else -1,
                    if (thirt_param < chars.size) chars[thirt_param] else -1)
            }catch (e: Exception){
            }
        }
    }

    fun parseValueRecord(chars: IntArray) {
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        for (i in stringArray.indices) {
            when (i) {
                2, 3, 4 -> {
                    // Fields 2 to 4 look like "prefix(code)": "-1.25(10)" stores prefix "-1.25"
                    // and code "10". A field without parentheses leaves the old slot values.
                    val val1 = Pattern.compile("(.*)\\(").matcher(stringArray[i])
                    if (val1.find()) {
                        valuePrefixes[i - 2] = val1.group(1)
                    }
                    val val2 = Pattern.compile("\\((.*)\\)").matcher(stringArray[i])
                    if (val2.find()) {
                        valueCodes[i - 2] = val2.group(1)
                    }
                }
                // Fields 5 to 12 are the value, the six timestamp parts and the log status.
                5 -> doubleText = stringArray[i]
                6 -> year = stringArray[i]
                7 -> month = stringArray[i]
                8 -> day = stringArray[i]
                9 -> hour = stringArray[i]
                10 -> minute = stringArray[i]
                11 -> second = stringArray[i]
                12 -> logStatus = stringArray[i]
            }
        }
        // Records with the same timestamp overwrite each other; an incomplete timestamp gives key
        // 0.
        val chartDate = getEpochMillis()
        val value = getDoubleValue()
        val chartDoubles = mutableListOf<Double>()
        val chartStrings = mutableListOf<String>()
        // One number and one text for each of the three slots, all using the record's value as the
        // chart value.
        for (i in 0..2) {
            chartDoubles.add(getValueFloat(i, value).toDouble())
            chartStrings.add(formatValueText(measureNames.toTypedArray() , i, value))
        }

        this.chartDoubles[chartDate] = chartDoubles.toTypedArray()
        this.chartStrings[chartDate] = chartStrings.toTypedArray()
        // Keeps at most maxKBytes entries, dropping the oldest.
        trimChartData()
    }

    fun getRecordParam(i: Int  , reverseColor: LongArray?): String {
        when (i) {
            // Seconds times 1000, minus the phone's current zone offset; this slot also sets
            // startTime. Before any parseRecordParams the lateinit access throws inside each try,
            // so numeric slots give "0" and text slots "".
            0 -> try {
                val instance = Calendar.getInstance()
                val date = Date(
                    RecordParams[0].toLong() * 1000 - instance.timeZone.getOffset(
                        instance.timeInMillis
                    )
                )
                startTime = date.time
                return SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date)
            } catch (e: Exception) {
                logMessage("array parser get record params ${e.localizedMessage}")
                return "0"
            }
            1 -> try {
                // Returns the position of this value in reverseColor as text, or "" when it is
                // absent or the array is null.
                val find = RecordParams[1].toLong()
                reverseColor?.let {
                    for (j in it.indices) {
                        if (find == it[j])
                            return j.toString()
                    }
                }
                return ""
            } catch (e: Exception) {
                logMessage("array parser get record params ${e.localizedMessage}")
                return "0"
            }
            2 -> try {
                val instance = Calendar.getInstance()
                val date = Date(
                    RecordParams[2].toLong() * 1000 - instance.timeZone.getOffset(
                        instance.timeInMillis
                    )
                )
                return SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(date)
            } catch (e: Exception) {
                logMessage("array parser get record params ${e.localizedMessage}")
                return "0"
            }

            3 -> try {
                val gg = RecordParams[3].toLong()
                // Scaled so that Int.MAX_VALUE gives "90.000000" and half of it about "45.000000",
                // always six decimals with a dot.
                return java.lang.String.format("%.6f", (90.0 * (gg).toDouble() / (Int.MAX_VALUE).toDouble())).replace(",", ".")
            } catch (e: Exception) {
                logMessage("array parser get record params ${e.localizedMessage}")
                return "0"
            }

            4 -> try {
                val gg = RecordParams[4].toLong()
                // The same scaling with 180 in place of 90.
                return java.lang.String.format("%.6f", (180.0 * (gg).toDouble() / (Int.MAX_VALUE).toDouble())).replace(",", ".")
            } catch (e: Exception) {
                logMessage("array parser get record params ${e.localizedMessage}")
                return "0"
            }
            5 -> try {
                return RecordParams[5]
            } catch (e: Exception) {
                logMessage("array parser get record params ${e.localizedMessage}")
                return ""
            }
            6 -> try {
                return RecordParams[6]
            } catch (e: Exception) {
                logMessage("array parser get record params ${e.localizedMessage}")
                return ""
            }
            7 -> try {
                return RecordParams[7]
            } catch (e: Exception) {
                logMessage("array parser get record params ${e.localizedMessage}")
                return ""
            }

            8 -> try {
                return RecordParams[8]
            } catch (e: Exception) {
                logMessage("array parser get record params ${e.localizedMessage}")
                return ""
            }
            9 -> try {
                return RecordParams[9]
            } catch (e: Exception) {
                logMessage("array parser get record params ${e.localizedMessage}")
                return ""
            }
        }
        return ""
    }


    /**
     * Routes one parsed answer of CommandParser into the parse method for its answer code and
     * returns the screen event that follows it (for DeviceViewModel.emitState), or null for an
     * answer that carries nothing to keep (NoAction, acks, errors, packets).
     */
    fun dispatch(answer: ActionBase): ActionBase? {
        // The first five answer types return their own event right after parsing; the next ten
        // fall through to ActionViewsRefresh. The date-record answer is checked against a
        // 10-second window.
        when (answer) {
            is CommandStatus -> parseStatus(answer.value).also { return ActionCommandSent }
            is CommandData -> parseValueRecord(answer.value).also { return ActionViewsRefresh }
            is CommandInfoReply -> parseDateRecord(answer.value, 10).also { return ActionRefresh }
            is CommandSettings -> parseOffsetDate(answer.value).also { return ActionUpdate }
            is ArrayCommandAction -> sendCommand(answer.value, answer.commandoCode).also { return ActionStarted(answer.commandoCode) }
            is CommandRead -> parseTrailingFields(answer.value)
            is CommandCheck -> parseTimeOut(answer.value)
            is CommandWrite -> parseEnabled(answer.value)
            is CommandErase -> parseLevelValues(answer.value)
            is CommandFlash -> parseMultiplier(answer.value)
            is CommandReset -> parseTickTime(answer.value)
            is CommandVersion -> parseVersion(answer.value)
            is ChannelSettingsViewModel -> parseStatusFlags(answer.value)
            is CommandSetup -> parseRecordParams(answer.value)
            is StatCardBinding -> parseMeasureValues(answer.value)
            else -> return null
        }
        // Reached only by the ten parse-only answer types.
        return ActionViewsRefresh
    }

    /** ;7;mode;power state;signal level;record index;duration s; */
    fun parseStatus(chars: IntArray) {
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        // A missing mode, power or signal field becomes null, while a missing or non-numeric index
        // or duration keeps the previous value.
        modeText = stringArray.getOrNull(2)
        powerState = stringArray.getOrNull(3)?.toIntOrNull()
        signalLevel = stringArray.getOrNull(4)?.toIntOrNull()
        recordIndex = stringArray.getOrNull(5)?.toIntOrNull() ?: recordIndex
        duration = stringArray.getOrNull(6)?.toLongOrNull() ?: duration
    }

    /** ;?;hardware;firmware;serial number;temperature;humidity; */
    fun parseVersion(chars: IntArray) {
        val stringArray = String(decoder.decode(chars), Charsets.UTF_8).split(";")
        // Each missing field becomes null; the getters below return "" for it.
        hardwareVersion = stringArray.getOrNull(2)
        firmwareVersion = stringArray.getOrNull(3)
        serialNumber = stringArray.getOrNull(4)
        temperature = stringArray.getOrNull(5)
        humidity = stringArray.getOrNull(6)
    }

    fun getModeText(): String? = modeText

    /** Null while no mode has come, true in registrar mode ("1"). */
    fun isRegistrarMode(): Boolean? = modeText?.let { it == "1" }

    fun getIndex(): Int = recordIndex

    fun getDuration(): Long = duration

    fun getPowerState(): Int? = powerState

    fun getSignalLevel(): Int? = signalLevel

    fun getVersion(firmware: Boolean): String = (if (firmware) firmwareVersion else hardwareVersion) ?: ""

    /**
     * A null or empty serial number gives missingText only when forDisplay is set, otherwise "".
     */
    fun getSerialNumber(forDisplay: Boolean, missingText: String): String =
        serialNumber?.takeIf { it.isNotEmpty() } ?: if (forDisplay) missingText else ""

    fun getTemperature(): String = temperature ?: ""

    fun getHumidity(): String = humidity ?: ""

    /** The device clock's offset to UTC in hours, as the time of the last date record shows it. */
    fun formatTimeZone(pattern: String): String {
        // Whole minutes east of UTC, split into hours and minutes: 330 gives "UTC+5:30" and -210
        // gives "UTC-3:30". The zone is the calendar's own, which isWithinTimeWindow may have
        // changed.
        val offsetMinutes = calendar.timeZone.getOffset(calendar.timeInMillis) / 60000
        return String.format(pattern, String.format("UTC%+d:%02d", offsetMinutes / 60, abs(offsetMinutes % 60)))
    }

    fun getUppStartPoint(): UppStartPoint = measurer.getStartPoint()

    /** True once after clearData(): the next chart bind restarts its spinner. */
    fun isRestarted(): Boolean {
        // Reading clears the flag, so only the first call after clearData sees true.
        val value = restarted
        restarted = false
        return value
    }

    /** Drops the chart history and the measurer's data, as on entering IPP mode. */
    fun clearData() {
        // Both chart maps are cleared together, so they stay aligned.
        chartDoubles.clear()
        chartStrings.clear()
        measurer.clear()
        restarted = true
    }

    /** The record duration the device reports under code Q (1 = on). */
    fun savedDurationState(): Boolean? = if (hasCommand(ItemKindSecond)) getCommandValue(ItemKindSecond, "") == "1" else null

    /** The record duration in seconds the device reports under code P. */
    fun savedDurationSec(): Long? = getCommandValue(InfoCommand, "").toLongOrNull()

    /**
     * Each of these forwards its frame unchanged to the parse method named on its right;
     * setLogStatus, for example, runs the full value-record parse and adds a chart entry.
     */
    fun setMeasureName(value: IntArray) = parseStatusFlags(value)
    fun setUnit(value: IntArray) = parseMultiplier(value)
    fun setDay(value: IntArray) = parseDateNumbers(value)
    fun setDate(value: IntArray) = parseOffsetDate(value)
    fun setValue(value: IntArray, timeRangeSynch: Int) = parseDateRecord(value, timeRangeSynch)
    fun setTimeOut(value: IntArray) = parseTimeOut(value)
    fun setLogStatus(value: IntArray) = parseValueRecord(value)
    fun setMinute(value: IntArray) = parseTimeRange(value)
    fun setTrailing(value: IntArray) = parseTrailingFields(value)
    fun setHour(value: IntArray) = parseTickTime(value)
    fun setSecond(value: IntArray) = parseEnabled(value)
    /** flags is the answer code the frame came under (P, Q, R, T, S or U). */
    fun setStatusFlags(flags: Int, value: IntArray) = sendCommand(value, when (flags) {
        80 -> InfoCommand
        81 -> ItemKindSecond
        82 -> FlagCommand
        84 -> ItemKindFourth
        83 -> DataCommand
        85 -> ExtendedCommand
        else -> NoAction
    })
    fun setStart(value: IntArray) = parseRecordParams(value)
    fun setGroupCode(value: IntArray) = parseLevelValues(value)
    fun setFormat(value: IntArray) = parseMeasureValues(value)
    fun setMeasurement(value: IntArray, callback: (Int, Int, Int) -> Unit) = parseCallback(value, callback)

    /**
     * Filled by parseStatus and parseVersion; the nullable ones stay null until their frame
     * arrives.
     */
    private var modeText: String? = null
    private var powerState: Int? = null
    private var signalLevel: Int? = null
    /**
     * Index and duration keep their last good values when a status frame lacks them.
     */
    private var recordIndex = 0
    private var duration = 0L
    private var hardwareVersion: String? = null
    private var firmwareVersion: String? = null
    private var serialNumber: String? = null
    private var temperature: String? = null
    private var humidity: String? = null
    /**
     * Set by clearData and cleared by the first isRestarted call.
     */
    private var restarted = false


    /**
     * Set by getRecordParam(0) or setStartTime.
     */
    private var startTime: Long? = null
    /**
     * From parseTimeOut and parseTimeRange; null while no frame has come or its field is missing.
     */
    private var timeOutSeconds: Int? = null
    private var timeRange: Long? = null
    private var multiplier: String? = null

    private var enabled = false
    /**
     * From field 2 of parseTickTime; 0 until then.
     */
    private var tickTime = 0L
    private var active = false

    /**
     * Set from fields 2 and 4 of parseStatusFlags; getStatusIndex requires statusCode to be set.
     */
    private var groupCode: GroupKind? = null
    private var  statusCode: StatusKind? = null
    /**
     * Values match the letters of field 2 in parseStatusFlags; getGroupCodeIndex exposes the
     * ordinal, so reordering them changes the indices callers see.
     */
    enum class GroupKind {
        B,
        U,
        A
    }

    /**
     * Values match the letters of field 4 in parseStatusFlags; getStatusIndex returns the ordinal.
     */
    enum class StatusKind {
        E,
        D
    }

    private var label: String? = null
    private var unitShort: String? = null
    private var unitLong: String? = null
    private var measureName: String? = null
    /**
     * Total and start from parseOffsetDate, kept as text for the percent and duration methods.
     */
    private var timeSeconds: String? = null
    private var startSeconds: String? = null
    /**
     * Timestamp parts as text, written by parseValueRecord and by the sendCommand callbacks.
     */
    private var year: String? = null
    private var month: String? = null
    private var day: String? = null
    private var hour: String? = null
    private var minute: String? = null
    private var second: String? = null
    private var doubleText: String? = null
    private var logStatus: String? = null
    /**
     * decode yields the bytes each parse method turns into text with a charset.
     */
    private val decoder = ByteDecoder()
    /**
     * Three slots each, filled from fields 2 to 4 of a value record.
     */
    private val valuePrefixes = arrayOfNulls<String>(3)
    private val valueCodes = arrayOfNulls<String>(3)
    /**
     * Maximum number of chart entries kept.
     */
    private var maxKBytes = 20
    /**
     * Ten text slots, created by parseRecordParams and read by getRecordParam.
     */
    private lateinit var RecordParams: Array<String>
    private val measureNames by lazy { mutableListOf<String>() }
    /**
     * Unsorted maps keyed by epoch milliseconds; every reader sorts the keys before using
     * positions.
     */
    private val chartDoubles by lazy { HashMap<Long , Array<Double>>() }
    private val chartStrings by lazy { HashMap<Long , Array<String>>() }
    /**
     * The JvmName keeps the delegate's private getter from clashing with getLevelValues() on the
     * JVM; the measurer field below does the same for getMeasurer().
     */
    @get:JvmName("levelValueList") private val levelValues by lazy { mutableListOf<Int>() }
    @get:JvmName("measurerInstance") private val measurer by lazy { FilterBarBinding() }
    /**
     * Set by parseDateRecord; until then it holds the time of construction.
     */
    private var calendar = GregorianCalendar()
    private var dateText = ""
    /**
     * From field 5 of parseDateNumbers; empty until then.
     */
    private var formatPattern = ""
    private var semicolonList = ""
    /**
     * Int.MAX_VALUE marks no date frame parsed yet; formatDateWithCount checks all three.
     */
    private var dayValue = Int.MAX_VALUE
    private var monthValue = Int.MAX_VALUE
    private var yearValue = Int.MAX_VALUE
    /** The link's busy/sync state, read by the device screen. */
    val connection = app.model.DeviceConnection()
}
