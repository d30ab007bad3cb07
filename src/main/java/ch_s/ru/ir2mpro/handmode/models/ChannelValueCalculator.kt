/*
 * Holds the latest measurement set for each channel and turns it into display strings.
 * loadMeasurements rebuilds the channel lists from raw text lines and a shunt resistance.
 * formatChannelValue then picks one number from a list and scales it to the requested unit. Both
 * use channelValues, so formatting reads whatever the last load stored, and before any load every
 * call returns an empty string.
 */
package ch_s.ru.ir2mpro.handmode.models

import app.util.parseDoubleOrDefault
import java.text.DecimalFormat
import kotlin.math.absoluteValue

class ChannelValueCalculator {

    /**
     * Keyed by "shunt", "ch1", "ch2", "ch3" and "upp"; a lookup of any other key yields null, so
     * writes to it are dropped.
     */
    private val channelValues = mutableMapOf<String, MutableList<Double>>()

    private fun resetChannels() {
        channelValues.clear()
        listOf("shunt", "ch1", "ch2", "ch3", "upp").forEach {
            channelValues[it] = mutableListOf()
        }
    }

    /**
     * Prints at least one and at most seven decimals: 1.0 gives "1.0" and 0.123456789 gives
     * "0.1234568". The decimal separator follows the default locale.
     */
    private fun formatValue(value: Double, pattern: String = "0.0######"): String {
        return DecimalFormat(pattern).format(value)
    }

    enum class MeasureUnit {
        VOLT,
        MILLIVOLT,
        AMPERE,
        MILLIAMPERE
    }

    enum class ValueMode {
        FIRST,
        AVG,
        LAST
    }

    fun formatChannelValue(channel: Int, units: MeasureUnit, valueMode: ValueMode): String {
        // Channels 1 to 3 pick ch1..ch3; any other number, such as 0 or 4, reads the Upp list.
        val itemChannelList = when (channel) {
            in 1..3 -> listOf("ch1", "ch2", "ch3")[channel - 1]
            else -> "upp"
        }
        val listChannel = channelValues[itemChannelList]

        val type = when (valueMode) {
            ValueMode.FIRST -> listChannel?.firstOrNull()
            ValueMode.LAST -> listChannel?.lastOrNull()
            // takeIf turns an empty list into null, so the result is an empty string rather than
            // the NaN that average() gives for no elements; a stored NaN flag still makes the
            // average NaN.
            ValueMode.AVG -> listChannel?.takeIf { it.isNotEmpty() }?.average()
        }

        type?.let { value ->

            val shuntValue = channelValues["shunt"]?.firstOrNull() ?: 0.0
            return when (units) {
                MeasureUnit.VOLT -> formatValue(value)
                MeasureUnit.MILLIVOLT -> formatValue(value * 1000)
                MeasureUnit.AMPERE, MeasureUnit.MILLIAMPERE -> {
                    // Current is value / 0.075 * shunt * k: 0.0375 with a shunt of 0.5 gives
                    // "0.25" for AMPERE or "250.0" for MILLIAMPERE. A shunt of 0.0 leaves the
                    // value unscaled and adds a fixed text suffix.
                    val k = if (units == MeasureUnit.AMPERE) 1 else 1000
                    if (shuntValue == 0.0) formatValue(value) +
                            " d451e023-e9f6-423e-bc90-68b26b4c6268"
                    else formatValue(value / 0.075 * shuntValue * k)
                }
            }
        } ?: return ""
    }


    fun loadMeasurements(listValueMeasure: List<String>, resistance: Double) {
        resetChannels()
        // Each load starts from empty lists, and the resistance becomes the shunt value that
        // formatChannelValue reads.
        channelValues["shunt"]?.add(resistance)

        listValueMeasure.forEach { line ->
            val letterCount = line.count { it.isLetter() }
            // lines with letters and not exactly four ';' carry the Upp value
            val isUpp = letterCount > 0 && line.count { it == ';' } != 4
            if (isUpp) {
                if (line.contains("(Upp)")) {
                    // From "x,12.5 (Upp)" this keeps "12.5"; without a comma, substringAfter
                    // returns the whole prefix.
                    val uppString = line.substringBefore("(Upp)").substringAfter(",").trim()
                    channelValues["upp"]?.add(uppString.parseDoubleOrDefault())
                }
            } else {
                // Captures the text inside the first pair of parentheses in a field.
                val regex = Regex("(?<=\\()([\\s\\S]+?)(?=\\))")

                // Fields after the third map to no channel, so only ch1..ch3 are
                // filled.
                line.split(";").forEachIndexed { index, values ->
                    val value = values.substringBefore("(").trim().parseDoubleOrDefault(true)
                    val channelKey = listOf("ch1", "ch2", "ch3").getOrNull(index) ?: ""
                    channelValues[channelKey]?.add(value)

                    val errorValue = regex
                        .findAll(values).firstOrNull()?.value?.parseDoubleOrDefault()

                    if (errorValue != null) {
                        // The tolerance is the bracketed number plus 10 percent of its size. For
                        // "1.2(0.5)" the range is 0.55, so 1.2 is stored and then followed by NaN.
                        val range = errorValue + (errorValue * 10 / 100).absoluteValue
                        // a value outside the tolerance range is flagged with NaN
                        if (value !in (-range)..range) {
                            channelValues[channelKey]?.add(Double.NaN)
                        }
                    }
                }
            }
        }
    }

    companion object
}
