/*
 * Builds outgoing frames and checksums for the device link. Each encode or build method picks a
 * command character and turns its arguments into text fields, textFrame encodes them in
 * windows-1251, and frame wraps them with STX, separators, the CRC-7 trailer and ETX. The checksum
 * is computed over the bytes already written, so it must be appended after all fields and before
 * the closing separator and ETX. crc16 is a separate static checksum over raw values, and nothing
 * here keeps state between calls, so one instance can serve any number of frames.
 */
package app.parser

import ch_s.ru.ir2mpro.models.ir2.ChannelOption
import ch_s.ru.ir2mpro.models.ir2.ObjectOptions
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.Calendar
import java.util.TimeZone

/**
 * Frame codec of the device link. Every frame, in both directions, reads
 * STX ';' CMD ';' field ';' ... ';' H L ';' ETX, where CMD is one ASCII character and HL is the
 * CRC-7 (polynomial 0x09, as in MMC/SD) of STX through the ';' before it, written as two hex
 * characters. Text fields are windows-1251.
 */
class ByteDecoder {

    /**
     * Only RES_BL_TRANS is special: encodeTransmit sends the field "1" for it and "0" for the
     * other value.
     */
    enum class TransmitResponse {
        RES_BL_TRANS,
        RES_NO_BL_TRANS
    }

    /**
     * Keeps the low 8 bits of each int, so 59 stays 0x3B and 200 becomes the signed byte -56; the
     * output always has the input's length.
     */
    fun decode(chars: IntArray): ByteArray = ByteArray(chars.size) { chars[it].toByte() }

    /**
     * Bitwise CRC-7 in a 7-bit register, fed bits 7 down to 0 of each value; the result is always
     * 0..127, and an empty array gives 0. Example: for [0x02] the register stays 0 through six
     * zero bits, the set bit makes it 0x09, and the last zero bit shifts it to 0x12.
     */
    fun crc7(chars: IntArray): Int {
        var crc = 0
        for (value in chars) {
            for (bit in 7 downTo 0) {
                val inBit = (value shr bit) and 1
                val topBit = (crc shr 6) and 1
                crc = (crc shl 1) and 0x7F
                // The polynomial is applied when the incoming bit differs from the bit shifted
                // out; Kotlin's infix xor binds tighter than ==, so the xor result is what is
                // compared with 1.
                if (inBit xor topBit == 1) crc = crc xor 0x09
            }
        }
        return crc
    }

    /**
     * Plain int equality, so a CRC received as two hex characters has to be parsed to an int
     * before it is compared.
     */
    fun checkCrc7(responseCrc: Int, calculatedCrc: Int): Boolean = responseCrc == calculatedCrc

    /** Builds one frame: the command character, then each field followed by ';'. */
    fun frame(command: Char, vararg fields: ByteArray): ByteArray {
        // write(int) keeps only the low byte of each value; every command constant here is a
        // one-byte ASCII character.
        val out = ByteArrayOutputStream()
        out.write(STX)
        out.write(SEP)
        out.write(command.code)
        out.write(SEP)
        for (field in fields) {
            out.write(field)
            out.write(SEP)
        }
        // The CRC covers every byte written so far, from STX to the last ';'. Masking with 0xFF
        // turns the signed bytes into 0..255, so windows-1251 letters above 0x7F count by their
        // unsigned value. Example: frame('D') with no fields hashes 02 3B 44 3B.
        val crc = crc7(out.toByteArray().map { it.toInt() and 0xFF }.toIntArray())
        // %02X gives two uppercase hex digits, and because crc7 never exceeds 0x7F the trailer is
        // always exactly two characters, e.g. 18 becomes "12".
        out.write(String.format("%02X", crc).toByteArray(Charsets.US_ASCII))
        out.write(SEP)
        out.write(ETX)
        return out.toByteArray()
    }

    /**
     * Each field is sent as its toString() text, so Ints and Longs go as unpadded decimal (5 stays
     * "5"); windows-1251 is one byte per character, so text length equals byte count.
     */
    private fun textFrame(command: Char, vararg fields: Any): ByteArray =
        frame(command, *fields.map { it.toString().toByteArray(CHARSET) }.toTypedArray())

    fun encodeText(text: String): ByteArray = textFrame(CMD_TEXT, text)

    /** Asks the device for one file by name. */
    fun encodeTextFrame(fileName: String): ByteArray = textFrame(CMD_FILE, fileName)

    /** Poll: the current measurement value. */
    fun encodeDefault(): ByteArray = textFrame(CMD_VALUE)

    /**
     * These uppercase commands are distinct from the lowercase constants below: encodeFrameQ sends
     * 'Q', while buildFrameQ sends 'q'.
     */
    fun encodeFrameP(): ByteArray = textFrame('P')
    fun encodeFrameQ(): ByteArray = textFrame('Q')

    /** Asks for the file list. */
    fun encodeFrameR(): ByteArray = textFrame('R')
    fun encodeFrameW(): ByteArray = textFrame('W')
    fun encodeFrameX(): ByteArray = textFrame('X')
    fun encodeFrameY(): ByteArray = textFrame('Y')
    fun encodeFrameA(): ByteArray = textFrame('A')
    fun encodeFrameB(): ByteArray = textFrame('B')
    fun encodeFrameC(): ByteArray = textFrame('C')

    fun encodeTransmit(response: TransmitResponse): ByteArray =
        textFrame(CMD_TRANSMIT, if (response == TransmitResponse.RES_BL_TRANS) 1 else 0)

    /** Sets the device clock to the phone's time, in Moscow time when asked. */
    fun encodeChannel(moscowTime: Boolean): ByteArray {
        // With moscowTime false the calendar uses the phone's default time zone.
        val calendar = if (moscowTime) Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow")) else Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1 (January, 0, is sent as 1); all six values go
        // as unpadded decimal text, e.g. minute 5 as "5".
        return textFrame(
            CMD_CLOCK,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)
        )
    }

    /** One field per channel: its range key code and its shunt digits. */
    fun encodeChannels(options: List<ChannelOption>?): ByteArray =
        textFrame(CMD_CHANNELS, *(options ?: emptyList()).map { "${it.valueRange}:${it.shuntDigits}" }.toTypedArray())

    fun encodeNoise(): ByteArray = textFrame(CMD_NOISE)

    fun encodeVolume(): ByteArray = textFrame(CMD_VOLUME)

    fun encodeTime(time: Long): ByteArray = textFrame(CMD_TIME, time)

    fun encodeMode(mode: Int): ByteArray = textFrame(CMD_MODE, mode)

    fun encodeSource(source: Int): ByteArray = textFrame(CMD_SOURCE, source)

    fun encodeSave(): ByteArray = textFrame(CMD_SAVE)

    fun encodeBluetoothSetting(): ByteArray = textFrame(CMD_BLUETOOTH)

    /** Asks for the IPP approximation values. */
    fun toBytes(): ByteArray = textFrame(CMD_APPROXIMATION)

    /**
     * The flag field comes first, "1" when showLength is true and "0" otherwise;
     * encodeRecordOptions has the same layout under 'r' with graphOn as the flag.
     */
    fun encodeObjectOptions(showLength: Boolean, options: ObjectOptions?): ByteArray =
        frame(CMD_OBJECT, *optionFields(if (showLength) 1 else 0, options))

    fun encodeRecordOptions(graphOn: Boolean, options: ObjectOptions?): ByteArray =
        frame(CMD_RECORD, *optionFields(if (graphOn) 1 else 0, options))

    /**
     * A null flag adds no field, so with null options the 'i' frame carries no fields at all.
     */
    fun encodeIppOptions(options: ObjectOptions?): ByteArray = frame(CMD_IPP, *optionFields(null, options))

    /** Record fields as RecordParams reads them back: start s, colour, end s, lat, lon, names. */
    private fun optionFields(flag: Int?, options: ObjectOptions?): Array<ByteArray> {
        // RecordParams reads these fields by position, so changing their order shifts every later
        // field.
        val fields = mutableListOf<ByteArray>()
        flag?.let { fields.add(it.toString().toByteArray(CHARSET)) }
        if (options != null) {
            // startTime and endTime are divided by 1000 here; formatType and the two raw
            // coordinates go as their toString text.
            listOf(options.startTime / 1000, options.formatType, options.endTime / 1000, options.latitudeRaw, options.longitudeRaw)
                .forEach { fields.add(it.toString().toByteArray(CHARSET)) }
            // Always exactly four name lines, indices 0..3, so non-null options add nine fields
            // after the optional flag.
            for (i in 0 until 4) fields.add(options.getNameLine(i).toByteArray(CHARSET))
        }
        return fields.toTypedArray()
    }

    /** Battery: the charge. */
    fun buildFrameQ(): ByteArray = textFrame(CMD_BATTERY)

    /** Battery: the power state. */
    fun buildFrameP(): ByteArray = textFrame(CMD_POWER)

    /** Memory state. */
    fun buildFrameZ(): ByteArray = textFrame('Z')

    /** Clears the device memory: its records are erased (the memory screen's clear). */
    fun buildFrameV(): ByteArray = textFrame('V')

    fun buildChannelList(options: ArrayList<ChannelOption>): ByteArray = encodeChannels(options)

    /**
     * One field, "1" or "0", under 'f'; buildBoolFrame has the same shape under 'e'.
     */
    fun buildFlag(enabled: Boolean): ByteArray = textFrame(CMD_FLAG, if (enabled) 1 else 0)

    /**
     * Every item is sent by its toString text, in list order.
     */
    fun buildTextList(items: List<Any>): ByteArray = textFrame(CMD_TEXT_LIST, *items.toTypedArray())

    fun buildBoolFrame(flag: Boolean): ByteArray = textFrame(CMD_AUTO_OFF, if (flag) 1 else 0)

    fun buildTimeout(timeout: Long): ByteArray = textFrame(CMD_TIMEOUT, timeout)

    companion object {
        // STX and ETX are the ASCII start-of-text and end-of-text control bytes; SEP is the ASCII
        // ';'.
        const val STX = 0x02
        const val ETX = 0x03
        const val SEP = 0x3B
        // Characters that windows-1251 cannot map are replaced by the encoder's replacement byte
        // rather than raising an error.
        val CHARSET: Charset = Charset.forName("windows-1251")

        // Command characters are case-sensitive; every constant here is lowercase except T, F and
        // D.
        const val CMD_TEXT = 'T'
        const val CMD_FILE = 'F'
        const val CMD_VALUE = 'D'
        const val CMD_TRANSMIT = 'b'
        const val CMD_CLOCK = 'h'
        const val CMD_CHANNELS = 'c'
        const val CMD_NOISE = 'n'
        const val CMD_VOLUME = 'o'
        const val CMD_TIME = 't'
        const val CMD_MODE = 'm'
        const val CMD_SOURCE = 's'
        const val CMD_SAVE = 'v'
        const val CMD_BLUETOOTH = 'k'
        const val CMD_APPROXIMATION = 'a'
        const val CMD_OBJECT = 'j'
        const val CMD_RECORD = 'r'
        const val CMD_IPP = 'i'
        const val CMD_BATTERY = 'q'
        const val CMD_POWER = 'p'
        const val CMD_FLAG = 'f'
        const val CMD_TEXT_LIST = 'x'
        const val CMD_AUTO_OFF = 'e'
        const val CMD_TIMEOUT = 'u'

        /** XMODEM CRC-16 (CCITT polynomial 0x1021, start 0) of the first size values. */
        fun crc16(intArray: IntArray, size: Int): Int {
            var crc = 0
            for (i in 0 until size) {
                // Only the low byte of each value is used, placed in the high half of the
                // register.
                crc = crc xor ((intArray[i] and 0xFF) shl 8)
                for (bit in 0 until 8) {
                    // A shift may set bit 16, but only bit 15 is tested, so the extra bit has no
                    // effect before the mask.
                    crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
                }
                // Masking once per value keeps the result within 16 bits, always 0..0xFFFF.
                crc = crc and 0xFFFF
            }
            return crc
        }
    }
}
