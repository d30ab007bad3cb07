/*
 * Holds one measurement record: per-channel values, range strings and shunt values, plus a time
 * string and a version. Channels are numbered from 1 and index the lists at channel − 1, and a
 * missing entry gives 0.0 or null instead of throwing. getValue calls applyShunt, which reads
 * getShunt, to rescale channel 3.
 */
package app.archive

import app.util.isApproximatelyEqual

/**
 * Данные измерений
 * @param listValue - список значений
 * @param listRange - список диапазонов
 * @param listShunt - список шунтов
 * @param timeMeasure - время измерения
 * @param version - версия
 */
class MeasureData(
    private val listValue: List<Double>,
    private val listRange: List<String>,
    private val listShunt: List<Double?>,
    private val timeMeasure: String,
    private val version: Int = 1
) {

    fun formatPeakToPeak(unit: String): String {
        // With a first range of "Ipp", value 1.5 and unit "A", the result is "\n1.5A".
        return when (listRange.firstOrNull()) {
            "Ipp" -> "\n${listValue.getOrElse(0) { 0.0 }}$unit"
            else -> ""
        }
    }

    fun getRange(channel: Int): Double? {
        // A range that is not numeric, or is approximately zero, maps to null; for example, ["10",
        // "0"] gives 10.0 for channel 1 and null for channel 2.
        val rangeDouble = listRange.map {
            val range = it.toDoubleOrNull()
            if (range == null || isApproximatelyEqual(range, 0.0)) null
            else range
        }
        return rangeDouble.getOrNull(channel - 1)
    }

    /**
     * Возвращает значение из [channel]
     * @param channel - номер канала
     * @param needConvertShunt - при false значение пересчитывается с учётом шунта
     */
    fun getValue(channel: Int, needConvertShunt: Boolean = true): Double {
        var result = listValue.getOrElse(channel - 1) { 0.0 }
        // Only channel 3 with a positive shunt is rescaled; a value of 0.15 with shunt 2.0 gives
        // 0.15 / 0.075 × 2.0 = 4.0.
        if (!needConvertShunt) applyShunt(channel) { shunt, value ->
            if (shunt) result = (result / 0.075) * value
        }
        return result
    }

    fun applyShunt(channel: Int, outValueShunt: (shunt: Boolean, value: Double) -> Unit) {
        val shuntValue = getShunt(channel)
        // The callback runs once, synchronously, and receives 0.0 when no shunt is stored.
        outValueShunt.invoke(channel == 3 && shuntValue > 0, shuntValue)
    }

    private fun getShunt(channel: Int): Double {
        return listShunt.getOrNull(channel - 1) ?: 0.0
    }

    /**
     * All five fields take part in equality, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeasureData) return false
        if (listValue != other.listValue) return false
        if (listRange != other.listRange) return false
        if (listShunt != other.listShunt) return false
        if (timeMeasure != other.timeMeasure) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = listValue.hashCode()
        result = 31 * result + listRange.hashCode()
        result = 31 * result + listShunt.hashCode()
        result = 31 * result + timeMeasure.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String {
        return "HMDataMeasure(listValue=$listValue, listRange=$listRange, listShunt=$listShunt, timeMeasure=$timeMeasure, version=$version)"
    }
}
