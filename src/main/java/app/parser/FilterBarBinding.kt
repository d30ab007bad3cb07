/*
 * Holds what the device reported as text. Each parse method splits a frame on ';' and keeps the
 * value it carries: a per-command text, the IPP start point, or the IPP series. When six date
 * fields are present, it hands them to the onDate callback. Getters read this state, handle starts
 * a new series, and clear or dispatch drop it. Nothing here is synchronised.
 */
package app.parser

import app.model.ActionBase
import device.MeasurerAction

/** Start of a new IPP record, handed to the measurer when the record settings are confirmed. */
data object RecordStart

/** The IPP start point: its index in the value series and its name. */
class UppStartPoint(private val point: Int, private val name: String) {
    fun getPoint(): Int = point

    fun getName(): String = name
}

/**
 * The measurer a MeasureRecord holds: the texts the device sends under the command codes P, Q, R
 * and T, and the IPP series ("Values Upp", code U) with its start point ("Data Upp", code S).
 * Frames arrive as text: STX;CMD;field;...;HL;ETX.
 */
class FilterBarBinding {
    /**
     * Holds the latest text per command code; a repeated code overwrites the earlier value.
     */
    private val commands = HashMap<ActionBase, String>()
    private val values = mutableListOf<String>()
    private var startPoint = UppStartPoint(0, "")
    /**
     * 0 means no count has been announced, and getValues then returns the whole series.
     */
    private var count = 0
    private var firstValue = 0f
    private var secondValue = 0f
    private var recordStartMillis: Long? = null

    /** ;CMD;value;Y;M;D;h;m;s;HL; */
    fun parseCommand(code: ActionBase, frame: String, onDate: (String, String, String, String, String, String) -> Unit) {
        // The frame starts with ';', so fields[0] is empty and fields[1] is the command; e.g.
        // ";P;7;..." stores "7", and a missing value stores "".
        val fields = frame.split(";")
        commands[code] = fields.getOrElse(2) { "" }
        reportDate(fields, 3, onDate)
    }

    /** ;S;point index;point name;Y;M;D;h;m;s;HL; */
    fun parseData(frame: String, onDate: (String, String, String, String, String, String) -> Unit) {
        val fields = frame.split(";")
        // A missing or non-numeric index becomes 0, and a missing name becomes "".
        startPoint = UppStartPoint(fields.getOrNull(2)?.toIntOrNull() ?: 0, fields.getOrElse(3) { "" })
        reportDate(fields, 4, onDate)
    }

    /** ;U;Y;M;D;h;m;s;value;value;...;HL; */
    fun parseExtended(frame: String, onDate: (String, String, String, String, String, String) -> Unit) {
        val fields = frame.split(";")
        values.clear()
        // Skips the empty field, U and the six date fields, and stops before HL and the empty
        // field after the last ';'. Example: ";U;Y;M;D;h;m;s;v1;v2;HL;" splits into 12 fields and
        // keeps v1 and v2; fewer than 11 fields leave the series empty.
        for (i in 8 until fields.size - 2) values.add(fields[i])
        reportDate(fields, 2, onDate)
    }

    private fun reportDate(fields: List<String>, from: Int, onDate: (String, String, String, String, String, String) -> Unit) {
        // With fewer than six fields from the given index, onDate is not called at all.
        if (fields.size >= from + 6) {
            onDate(fields[from], fields[from + 1], fields[from + 2], fields[from + 3], fields[from + 4], fields[from + 5])
        }
    }

    fun getCommandText(code: ActionBase, dimension: String): String {
        val value = commands[code] ?: return ""
        // trim drops the trailing space when dimension is empty, so "7" with "" gives "7".
        return "$value $dimension".trim()
    }

    fun hasCommand(code: ActionBase): Boolean = commands.containsKey(code)

    fun getText(i: Int): String = getValues().getOrElse(i) { "" }

    /**
     * An empty text stays empty instead of becoming just the unit.
     */
    fun getUnitText(i: Int, unit: String): String = getText(i).let { if (it.isEmpty()) "" else "$it $unit" }

    /** The series, cut to the announced point count once one is known. */
    fun getValues(): List<String> = if (count > 0) values.take(count) else values.toList()

    /**
     * Stays null until a series has arrived, even when a start point was already parsed.
     */
    fun getOffsetIndex(): Int? = if (values.isEmpty()) null else startPoint.getPoint()

    fun getStartPoint(): UppStartPoint = startPoint

    fun setCount(count: Int) {
        this.count = count
    }

    fun setFirstValue(value: Float) {
        firstValue = value
    }

    fun setSecondValue(value: Float) {
        secondValue = value
    }

    /** A new record starts: the old series goes and the start time is kept. */
    fun handle(start: RecordStart) {
        // Only the series is dropped; the commands, the start point and the count stay.
        values.clear()
        recordStartMillis = System.currentTimeMillis()
    }

    /** The device confirmed a reset: everything the measurer holds is dropped. */
    fun dispatch(action: MeasurerAction) {
        clear()
    }

    /**
     * Resets all held data except recordStartMillis.
     */
    fun clear() {
        commands.clear()
        values.clear()
        startPoint = UppStartPoint(0, "")
        count = 0
        firstValue = 0f
        secondValue = 0f
    }
}
