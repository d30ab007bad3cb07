/*
 * Holds one measurement type's settings together with the device lines measured for it, and turns
 * those lines into display text. Raw lines enter through addInputLine, which the init block also
 * replays over any stored lines. A line goes to parseShortLine when the first range slot is null
 * (IPP mode) and to parseLongLine otherwise. Both parsers keep valueMeasure and the private
 * rangeList paired index for index, and parseLongLine also sets valid and diffText, while reset
 * empties both lists. formatResult, formatMeasure and formatDate read that state back for display,
 * and the companion converts to and from JSON through a Moshi adapter.
 */
package ch_s.ru.ir2mpro.handmode.models

import app.archive.MeasureData
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import items.ListItem
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import app.util.isEqualWithin
import app.util.logObject

@JsonClass(generateAdapter = true)
data class HMTypeMeasure constructor(
    override val id: Long = 0,
    override val parentId: Long? = null, //ID типа замера
    val parentUID: String,
    val name: String,
    val description: String,
    val schemeDescription: String,
    val deviceNumber: String,
    override val uid: String,
    val dateMeasure: Long = System.currentTimeMillis(),
    val countMeasure: Long = if (uid == "idSDZ") 10L else 1L,
    val valueRange: MutableList<RangeValue> = MutableList(3) { RangeValue.VR0 },
    val valueShunt: MutableList<Double?> = MutableList(3) { null },
    val valueMeasure: MutableList<String> = mutableListOf(),
    val firmwareDevice: String = "",
    override val position: Long,
    @Transient
    val checked: Boolean = false,
    @Transient
    val reorder: Boolean = false,
    @Transient
    val number: Int = -1,
    @Transient
    val readOnly: Boolean = false,
    override val version: Int = HMTypeMeasure.version,
) : ListItem {

    // Parsed form of each stored line, kept at the same index as its text in valueMeasure. It is
    // declared above init because init fills it, and a delegate declared below init would not yet
    // exist when the replay runs.
    @delegate:Transient
    private val rangeList: MutableList<MeasureData> by lazy { mutableListOf() }
    // Declared above init for the same reason: addInputLine uses it during the replay.
    @delegate:Transient
    private val formatter: Regex by lazy { createFormatter() }
    // Declared above init so its false default is set before the replay can change it; if it were
    // placed below, this initializer would overwrite the replay's result.
    var valid: Boolean = false
    // Remaining time of a series as [hh:mm:ss], and empty when nothing is pending.
    var diffText: String = ""
    var running: Boolean = false
    var timeWaitDoneMeasure: String = ""

    // VRIPP's null value in the first range slot switches parsing and display to IPP mode. The
    // other values are compared, as 0.# text, with the bracketed ranges carried by long lines.
    enum class RangeValue(val value: Double?) {
        VRIPP(null), VR0(0.0),
        VR01(0.1), VR1(1.0),
        VR10(10.0), VR100(100.0)
    }

    override val viewType: Int
        get() = 1046281122

    override val isChecked: Boolean
        get() = checked

    // Replays the stored lines through the parsers so rangeList and valid are rebuilt, for example
    // after reading JSON. A copy() receives the same list objects, so the copy's init empties and
    // refills a list the original also holds.
    init {
        val items = valueMeasure.toList()
        valueMeasure.clear()
        items.forEach { addInputLine(it) }
    }

    // Also true when valueRange is empty.
    val hasNoFirstValue: Boolean
        get() = valueRange.getOrNull(0)?.value == null

    // Lines are filtered by mode. In IPP mode only lines naming one of the four tokens are kept;
    // otherwise only lines without them are kept, and any other line is ignored without notice.
    fun addInputLine(inValue: String) {
        val isFirstLine: Boolean = formatter.containsMatchIn(inValue)
        if (hasNoFirstValue) {
            if (isFirstLine) parseShortLine(inValue)
        } else {
            if (!isFirstLine) parseLongLine(inValue)
        }
    }

    // Channel indexes here and in the setters are 1-based. The getters give null or empty text out
    // of range, while the setters throw.
    fun getRangeValue(index: Int): Double? = valueRange.getOrNull(index - 1)?.value

    fun getShuntText(index: Int = 3): String {
        return valueShunt.getOrNull(index - 1)?.toString()?.replace(",", ".") ?: ""
    }


    // Searching from the end means a later option wins. A (Upp) line returns 3 even if (Ipp) lines
    // exist, (UprotWithoutVE) alone gives 0, and no match gives -1. Matching ignores case and
    // includes the parentheses.
    fun findTechnologyIndex(): Int {
        val options = listOf("(UprotWithoutVE)", "(UprotWithVE)", "(Ipp)", "(Upp)")
        val maxCount = options.size - 1
        options.reversed().forEachIndexed { index, s ->
            val match = valueMeasure.count { it.contains(s, ignoreCase = true) }
            if (match > 0) return (maxCount - index)
        }
        return -1
    }

    fun setRangeValue(index: Int, value: RangeValue) {
        valueRange[index - 1] = value
    }

    fun setShuntValue(index: Int, value: Double) {
        valueShunt[index - 1] = value
    }

    // The channel words of the run: channel [index]'s range, its text for the device, its shunt.
    fun channelCode(index: Int): RangeValue = valueRange[index - 1]

    // VRIPP gives empty text; any other range gives the same 0.# form the long-line check expects.
    fun channelParam(code: RangeValue): String = formatValue(code.value)

    fun channelValue(index: Int): String = getShuntText(index)

    fun setChannelValue(index: Int, value: Double) = setShuntValue(index, value)

    // An IPP measure (no first range) is run in the device's IPP mode.
    fun isExtended(): Boolean = hasNoFirstValue

    /**
     * This object's own key, new with each [newId]: copies share the measured lines, so a copy
     * emitted after a new line differs from the one shown only by its key.
     */
    @Transient
    var instanceId: Long = 0
        private set

    // Ids come from one process-wide atomic counter, so the first is 1 and no two calls get the
    // same value; 0 means newId was never called.
    fun newId() {
        instanceId = nextInstanceId.incrementAndGet()
    }

    // Keeps at most one line per token. A line whose first bracketed token already appears in a
    // stored line replaces that line; otherwise it is appended. Only parts containing a
    // parenthesis yield numbers.
    private fun parseShortLine(line: String) {
        val semicolonCount: Int = line.fold(0) { acc, c -> if (c == ';') acc + 1 else acc }
        val parts: List<String> =
            if (semicolonCount == 11) {
                // With 12 fields only fields 3..9 are used, leaving two parts: field 3, and field
                // 4 joined to fields 5..9, each padded to two digits. So 7;1;2;3;4;5 becomes
                // 70102030405. A non-numeric field there throws NumberFormatException out of
                // addInputLine.
                val shortValues: List<String> = line.split(";").filterIndexed { idx, _ -> idx in 3..9 }
                // Склеиваем дату и время в одно поле
                shortValues
                    .runningFoldIndexed("") { idx, acc, s ->
                        if (idx > 1) acc + String.format("%02d", s.toInt()) else s
                    }
                    .filterIndexed { idx, _ -> idx == 1 || idx == 7 }
            } else {
                line.split(";")
            }
        val values: MutableList<Double> = mutableListOf()
        val measureEnv: MutableList<String> = mutableListOf()
        parts.forEach {
            val value = it.substringBefore("(", "").toDoubleOrNull()
            val valueString = it.substringAfter("(", "").substringBefore(")", "")
            if (value != null) values += value
            if (valueString.isNotEmpty()) measureEnv += valueString
        }
        // The last part is kept as text; in the 12-field case that is the joined timestamp.
        val userSetShunt = parts.drop(parts.size - 2).lastOrNull()?.toString() ?: ""
        val data = MeasureData(
            values.toList(),
            measureEnv.toList(),
            listOf(null, null, null),
            userSetShunt
        )
        val inputString = parts.joinToString(";")
        // Matches by substring against whole stored lines.
        val index = valueMeasure.indexOfFirst { it.contains(measureEnv.first()) }
        if (index == -1) {
            rangeList.add(data)
            valueMeasure.add(inputString)
        } else {
            rangeList[index] = data
            valueMeasure[index] = inputString
        }
        // Holding more than three lines, for example four distinct tokens, sets valid.
        valid = valueMeasure.size > 3
    }

    // A long line is accepted only if its bracketed tokens equal the configured ranges and its
    // shunt matches the last valueShunt slot; any mismatch clears everything stored. Every part
    // yields a number, NaN where none parses, so values stay aligned with parts.
    private fun parseLongLine(line: String) {
        val semicolonCount: Int = line.fold(0) { acc, c -> if (c == ';') acc + 1 else acc }
        val parts: List<String> =
            if (semicolonCount == 14) {
                // With 15 fields, fields 2..11 give five parts: fields 2..5 unchanged, and field 6
                // joined to fields 7..11 padded to two digits, so 7,1,2,3,4,5 gives 70102030405.
                val shortValues = line.split(";").filterIndexed { idx, _ -> idx in 2..11 }
                // Склеиваем дату и время в одно поле
                shortValues
                    .runningFoldIndexed("") { idx, acc, s ->
                        if (idx > 4) acc + String.format("%02d", s.toInt())
                        else s
                    }
                    .filterIndexed { idx, _ -> idx in 1..4 || idx == 10 }
            } else {
                line.split(";")
            }
        val values: MutableList<Double> = mutableListOf()
        val measureEnv: MutableList<String> = mutableListOf()
        parts.forEach {
            val value = it.substringBefore("(", "").toDoubleOrNull() ?: Double.NaN
            val valueString = it.substringAfter("(", "").substringBefore(")", "")
            values += value
            if (valueString.isNotEmpty()) measureEnv += valueString
        }
        // The second-to-last part is the shunt number, 0.0 if it does not parse.
        val userSetShunt = parts.drop(parts.size - 2).first().toDoubleOrNull() ?: 0.0
        val userSetShuntText = parts.drop(parts.size - 2).lastOrNull()?.toString() ?: ""
        // With ranges VR1, VR10 and VR0 this gives 1, 10 and 0, so the line must carry exactly the
        // tokens (1), (10) and (0) in that order and no others.
        val rawRanges = valueRange.map { decimalFormat.format(it.value) }
        // Диапазоны должны совпадать с заданными
        if (rawRanges != measureEnv) return reset()
        // Шунт должен совпадать с заданным
        val calculatedShunt = valueShunt.lastOrNull() ?: 0.0
        // A missing or null last shunt slot compares as 0.0.
        if (!calculatedShunt.isEqualWithin(userSetShunt)) return reset()
        // A single-run measure keeps only the newest line: earlier lines are dropped and this one
        // is accepted at once.
        if (countMeasure == 1L) {
            reset()
            valid = true
        }

        /*Отсчитывать время до следующего замера*/
        if (countMeasure > 1) {
            // The span is read from the first field of the first and last lines stored before this
            // one, so the current line does not count yet; unparsable fields read as 0.
            val startTimeMillis = valueMeasure.firstOrNull()?.substringBefore(";")?.trim()
            val endTimeMillis = valueMeasure.lastOrNull()?.substringBefore(";")?.trim()
            val dateStart = startTimeMillis?.toLongOrNull() ?: 0
            val dateEnd = endTimeMillis?.toLongOrNull() ?: 0
            val diff = dateEnd - dateStart
            logObject(this, "Diff = $diff")
            // Once the span reaches countMeasure the series is accepted; otherwise valid keeps its
            // previous value.
            if (diff >= countMeasure) {
                valid = true
                diffText = ""
            } else {
                // Отсчитывать время от начала серии до окончания
                val countMeasure = Math.abs(countMeasure - diff)
                val hours = countMeasure / 3600
                val minutes = (countMeasure % 3600) / 60
                val seconds = countMeasure % 60
                diffText = String.format("[%02d:%02d:%02d]", hours, minutes, seconds)
            }
        }
        // Парсим результаты и записываем
        val inputString = parts.joinToString(";")
        // Appended only after all checks pass, together with rangeList, so the indexes stay
        // paired.
        valueMeasure.add(inputString)
        rangeList.add(
            MeasureData(
                values.toList(),
                measureEnv.toList(),
                listOf(null, null, userSetShunt),
                userSetShuntText
            )
        )
    }

    // Clears both lists together so their indexes stay paired. It runs on every rejected long
    // line.
    fun reset() {
        valid = false
        diffText = ""
        valueMeasure.clear()
        rangeList.clear()
    }

    // Uses only the third shunt slot and returns empty text when that slot is null or missing.
    // measure[5] is the template, and measure[3] or measure[2] is the unit suffix, which is
    // omitted when absent.
    fun formatMeasure(measure: Array<String>): String {
        return valueShunt.getOrNull(2)?.let { shunt ->
            // Если введенное значение Rш меньше 1
            val (shuntValue, power) = if (shunt < 1.0 && (shunt * 100000).toInt() != 0) {
                Pair(shunt * 1000, 3)
            } else {
                Pair(shunt, 2)
            }
            val measureUnit = String.format(measure.getOrNull(5) ?: "%s ", shuntValue.toString().replace(",", "."))
            // The first character of the formatted text is always dropped, and surrounding spaces
            // are trimmed.
            var measureUnitString = measureUnit.drop(1).trim()
            measureUnitString += if (power in measure.indices) measure[power] else ""
            return measureUnitString
        } ?: ""
    }

    // US symbols give a dot separator and at most one fractional digit, so 10.0 becomes 10.
    fun formatValue(value: Double?): String {
        if (value == null) return ""
        return decimalFormat.format(value)
    }

    // Uses unit indexes 0 and 1 for the main units, 2 and 3 for shunt units, and 6 for the
    // out-of-range template that takes the sign. Any null or empty unit yields -, and any
    // exception's message is returned as the text.
    fun formatResult(
        index: Int,
        measureUnit: Array<String?>,
        average: Boolean,
        showRangeText: Boolean = true
    ): String {
        // Все единицы измерения должны быть заданы
        val emptyUnits = measureUnit.count { it.isNullOrEmpty() }
        try {
            if (emptyUnits == 0) {
                if (hasNoFirstValue) {
                    val lastIndex = rangeList.lastIndex
                    val lastData = rangeList.getOrNull(lastIndex)
                    if (lastData != null) {
                        // Exactly two parsed lines select unit 3; any other count selects unit 0.
                        val unit = if (lastIndex - 1 == 0) {
                            measureUnit.getOrElse(3) { "" }
                        } else {
                            measureUnit.getOrElse(0) { "" }
                        }
                        var rangeText = ""
                        // Only the first entry giving non-empty peak-to-peak text counts, and it
                        // is shown only when showRangeText is set.
                        for (data in rangeList) {
                            val text = data.formatPeakToPeak(measureUnit.getOrNull(3) ?: "")
                            if (text.isEmpty()) continue
                            if (showRangeText) rangeText = text
                            break
                        }
                        // The value is printed with Double.toString, without the fixed-width
                        // formatting used below.
                        return lastData.getValue(1).toString() + unit + rangeText
                    }
                } else {
                    // value decides the range check and the sign, while rawValue gives the digits
                    // shown. Averaging divides the sum by the number of lines.
                    val value = when (average) {
                        true -> rangeList.sumOf { it.getValue(index) } / rangeList.size
                        false -> rangeList.lastOrNull()?.getValue(index) ?: 0.0
                    }
                    val rawValue = when (average) {
                        true -> rangeList.sumOf { it.getValue(index, false) } / rangeList.size
                        false -> rangeList.lastOrNull()?.getValue(index, false) ?: 0.0
                    }
                    val lastData = rangeList.lastOrNull()
                    if (lastData != null) {
                        val range = lastData.getRange(index)
                        if (range != null) {
                            var shuntValue = 0.0
                            var hasShunt = false
                            rangeList.lastOrNull()?.applyShunt(index) { enabled, shuntResistance ->
                                hasShunt = enabled
                                shuntValue = shuntResistance
                            }
                            // Допуск 10% сверх диапазона
                            val limit = Math.abs(10 * range / 100.0) + range
                            val sign = when (value.isNaN()) {
                                true -> ""
                                false -> if (value < 0.0) "-" else "+"
                            }
                            // NaN lies outside every range, so an unparsed value shows the
                            // overflow template with an empty sign.
                            if (value !in -limit..limit) {
                                return String.format(measureUnit.getOrElse(6) { "" }!!, sign)
                            }
                            // Ranges 0.0 and 0.1 both truncate to 0 and share this branch. Ranges
                            // other than 0, 1, 10 and 100 fall through to -.
                            val rangeInt = range.toInt()
                            if (rangeInt == 0) {
                                val unit = measureUnit.getOrElse(1) { "" }
                                if (hasShunt) {
                                    val shunt = shuntValue
                                    val shuntUnit = if (shunt <= 1.0) {
                                        measureUnit.getOrElse(3) { "" }
                                    } else {
                                        measureUnit.getOrElse(2) { "" }
                                    }
                                    // A shunt up to 1 scales by 1000 and uses unit 3, with
                                    // decimals taken from the shunt. 0.25 formats as .25, giving 2
                                    // decimals; 0.125 has three digits, so it is divided by 0.1
                                    // first, giving 1.25 and 2 decimals. A shunt above 1 is
                                    // divided by 10000, so 75 gives .0075 and 4 decimals.
                                    val multiplier = if (shunt <= 1.0) 1000 else 1
                                    val divider = if (shunt <= 1.0) {
                                        if (DecimalFormat("#.0######").format(shuntValue).length - 1 >= 3) 0.1 else 1.0
                                    } else {
                                        10000.0
                                    }
                                    val shuntText = DecimalFormat("#.0######").format(shuntValue / divider)
                                    // Число знаков после запятой берется из значения шунта
                                    val decimals = shuntText.replace(",", ".").split(".").toTypedArray()[1].length
                                    val text = String.format(
                                        "%s%." + decimals + "f%s",
                                        sign, Math.abs(rawValue * multiplier), shuntUnit
                                    )
                                    return text.replace(",", ".")
                                }
                                // String.format uses the default locale, so commas are turned into
                                // dots. Without a shunt the value is ×1000 and zero-padded to
                                // width 5, so 0.005 shows as +05.00.
                                val text = String.format("%s%05.2f%s", sign, Math.abs(rawValue * 1000), unit)
                                return text.replace(",", ".")
                            }
                            if (rangeInt == 1) {
                                val unit = measureUnit.getOrElse(1) { "" }
                                // Range 1: ×1000 with one decimal, so 0.0042 shows as +004.2.
                                val text = String.format("%s%05.1f%s", sign, Math.abs(rawValue * 1000), unit)
                                return text.replace(",", ".")
                            }
                            if (rangeInt == 10) {
                                val unit = measureUnit.getOrElse(0) { "" }
                                // Range 10: three decimals, so 3.14159 shows as +3.142.
                                val text = String.format("%s%05.3f%s", sign, Math.abs(rawValue), unit)
                                return text.replace(",", ".")
                            }
                            if (rangeInt == 100) {
                                val unit = measureUnit.getOrElse(0) { "" }
                                // Range 100: two decimals, so 5.0 shows as +05.00.
                                val text = String.format("%s%05.2f%s", sign, Math.abs(rawValue), unit)
                                return text.replace(",", ".")
                            }
                        }
                    }
                }
            }
            // Reached when a unit is missing, no line or range is available, or the range has no
            // branch.
            return "-"
        } catch (e: Exception) {
            return e.localizedMessage ?: "-"
        }
    }

    // The offset in milliseconds is added to dateMeasure. The result is two lines, date then time,
    // in the default locale and time zone.
    fun formatDate(plusTimeInMillis: Long): String {
        val format = SimpleDateFormat("dd.MM.yy\nHH:mm:ss", Locale.getDefault())
        val calendar = dateMeasure + plusTimeInMillis
        return format.format(calendar)
    }

    // Unlike findTechnologyIndex, tokens here are matched without parentheses and
    // case-sensitively.
    private fun createFormatter(): Regex {
        // The regex alternatives are tested only for presence anywhere in the line.
        val parts: List<String> = listOf("UprotWithoutVE", "UprotWithVE", "Ipp", "Upp")
        return Regex("(${parts.joinToString("|")})")
    }

    companion object : ListItem {
        private val clazz = HMTypeMeasure::class.java
        /**
         * Fixed US symbols keep the dot separator whatever the default locale, so range text
         * compares equal to the device tokens.
         */
        private val decimalFormat = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))
        private val nextInstanceId = java.util.concurrent.atomic.AtomicLong()

        override val viewType: Int
            get() = 1046281122

        /**
         * Returns null when obj is not a Moshi instance; Moshi's own parse errors propagate to the
         * caller.
         */
        fun fromJson(obj: Any, value: String): Any? {
            return (obj as? Moshi)?.adapter(clazz)?.fromJson(value)
        }

        /**
         * Gives empty text when obj is not a Moshi instance; an item that is not an HMTypeMeasure
         * fails the cast and throws.
         */
        fun toJson(obj: Any, item: Any?): String {
            return (obj as? Moshi)?.adapter(clazz)?.toJson(item as HMTypeMeasure) ?: ""
        }
    }

}
