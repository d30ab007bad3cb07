/*
 * Decodes two byte streams from a device, both fed one byte at a time. feedPacketByte assembles
 * fixed 261-byte data packets, checks the start byte, the packet number against its complement and
 * a CRC16, and uses the expected packet number to tell new packets from repeats, while counting
 * consecutive errors and CAN and EOT bytes. feedAnswerByte collects bytes between STX and ETX
 * markers and hands each frame to parseAnswer, which checks a hex CRC7 and maps the command byte
 * to an action. Call reset before a packet transfer so the expected number and counters start from
 * known values.
 */
package app.parser

import app.model.ActionBase
import app.model.ChannelSettingsViewModel
import app.model.CommandAck
import app.model.CommandCheck
import app.model.CommandData
import app.model.CommandErase
import app.model.CommandFlash
import app.model.CommandInfoReply
import app.model.CommandNack
import app.model.CommandRead
import app.model.CommandReset
import app.model.CommandSettings
import app.model.CommandSetup
import app.model.CommandStatus
import app.model.CommandVersion
import app.model.CommandWrite
import app.model.CommonView
import app.model.DataCommand
import app.model.ErrorAbort
import app.model.ErrorChecksum
import app.model.ExtendedCommand
import app.model.FlagCommand
import app.model.ArrayCommandAction as GenericCommand
import app.model.InfoCommand
import app.model.ItemKindFourth
import app.model.ItemKindSecond
import app.model.NoAction
import app.model.SecondaryView
import app.model.StatCardBinding
import app.model.ViewBase
import app.util.ignoreIntArray
import app.util.logObject
import java.util.Arrays

class CommandParser {

    /**
     * The number the next new packet must carry; it starts at 0 until reset sets it to 1, and
     * wraps from 255 to 0.
     */
    private var packetNumber: Int = 0
    private var sequence: Int = 0
    /**
     * Consecutive packet failures; once it exceeds 10, every further byte yields ErrorAbort until
     * reset clears it.
     */
    private var errorCount: Int = 0
    /**
     * Counts CAN bytes seen in a row at packet boundaries; any other byte zeroes it.
     */
    private var canCount: Int = 0
    /**
     * Counts EOT bytes seen in a row at packet boundaries; any byte that is neither CAN nor EOT
     * zeroes it.
     */
    private var eotCount: Int = 0

    private val packetBuffer: MutableList<Byte> by lazy { mutableListOf<Byte>() }
    private val answerBuffer : MutableList<Byte> by lazy { mutableListOf() }
    /**
     * Supplies the CRC7 calculation and comparison used for answers.
     */
    private val frameBuffer  = ByteDecoder()
    /**
     * Accumulates answer bytes until an STX is followed by an ETX.
     */
    private val rawBuffer = mutableListOf<Byte>()

    /**
     * The bytes become unsigned ints, the last 0x3b is taken as the terminator, and the byte three
     * places before it must also be 0x3b, so a frame ends with a separator, two hex CRC characters
     * and the terminator. Any failed check, unparsable CRC text or unknown command code yields
     * NoAction.
     */
    private fun parseAnswer(data: List<Byte>): ActionBase {
        logObject(this, "ParseAnswer")
        var command: ActionBase = NoAction

        val bytes = data.map { it.toUByte().toInt() }.toIntArray()
        bytes.ignoreIntArray()
        val etxIndex = bytes.lastIndexOf(0x3b)
        // getOrElse returns -1 when the terminator sits too near the start, so the check fails
        // instead of reading a negative index.
        if (etxIndex != -1 && bytes.getOrElse(etxIndex - 3) { -1 } == bytes[etxIndex]) {
            // the two characters before the terminator are the CRC7 in hex
            val str = "" + bytes[etxIndex - 2].toChar() + bytes[etxIndex - 1].toChar()
            // For example, the CRC characters 4A parse as 74; characters that are not hex give
            // null and the frame is ignored.
            val responseCRC7 = str.toIntOrNull(16)
            if (responseCRC7 != null) {
                // The CRC covers everything before the two hex characters, including the separator
                // that precedes them.
                val calculatedCRC7 = frameBuffer.crc7(bytes.copyOfRange(0, etxIndex-2))
                val checkCRC7 = frameBuffer.checkCrc7(responseCRC7,calculatedCRC7)
                logObject(this, "AnswerCRC7= $responseCRC7")
                logObject(this, "CalcCRC7= $calculatedCRC7")
                logObject(this, "Check CRC7= $checkCRC7")
                if (checkCRC7) {
                    // Index 0 is the STX, so the command code is the third byte of the frame.
                    val cmd = bytes[2]
                    logObject(this, "answerCommand $cmd")

                    // Codes 80, 81, 82 and 84 share one wrapper whose kind comes from this map,
                    // while 83 and 85 use the same wrapper with kinds chosen below; the map is
                    // rebuilt for every valid answer.
                    val commando: Map<Int, ActionBase> = hashMapOf(
                        80 to InfoCommand,
                        81 to ItemKindSecond,
                        82 to FlagCommand,
                        84 to ItemKindFourth
                    )
                    command =
                        when (cmd) {
                            // Every branch receives the whole frame, markers and CRC included, not
                            // just the payload.
                            48 -> CommandAck(bytes.copyOf())
                            57 -> CommandNack(bytes.copyOf())
                            68 -> CommandData(bytes.copyOf())
                            55 -> CommandStatus(bytes.copyOf())
                            60 -> CommandInfoReply(bytes.copyOf())
                            69 -> CommandRead(bytes.copyOf())
                            61 -> CommandWrite(bytes.copyOf())
                            62 -> CommandErase(bytes.copyOf())
                            67 -> CommandReset(bytes.copyOf())
                            75 -> CommandCheck(bytes.copyOf())
                            63 -> CommandVersion(bytes.copyOf())
                            in commando.keys -> {
                                val kek = commando.getValue(cmd)
                                logObject(this, "commandoCode= $kek")
                                GenericCommand(bytes.copyOf(), kek)
                            }
                            83 -> {
                                val kek = DataCommand
                                logObject(this, "commandoCode= Data Upp")
                                GenericCommand(bytes.copyOf(), kek)
                            }
                            85 -> {
                                val kek = ExtendedCommand
                                logObject(this, "commandoCode= Values Upp")
                                GenericCommand(bytes.copyOf(), kek)
                            }
                            77-> CommandFlash(bytes.copyOf())
                            87 -> CommandSettings(bytes.copyOf())
                            112 -> ChannelSettingsViewModel(bytes.copyOf())
                            113 -> CommandSetup(bytes.copyOf())
                            127 -> StatCardBinding(bytes.copyOf())
                            else -> NoAction
                        }
                }
            }
        }
        return command
    }

    /**
     * Returns NoAction while a packet is still filling, CommonView with the 256 data bytes for a
     * new packet, CommonView(null) for a repeat, ErrorChecksum for a bad start byte, number or
     * CRC, running CAN or EOT counts, or ErrorAbort after too many errors.
     */
    fun feedPacketByte(byte: Byte): ActionBase {
        var returnCommand: ActionBase = NoAction
        if (errorCount > 10) {
            clearPacketBuffer()
            logObject(this, "addByteToFileBuffer DeviceCommands.MAX_ERRORS")
            returnCommand = ErrorAbort
        } else if (packetBuffer.size == 0 && byte == 0x18.toByte()) {
            canCount++
            logObject(this, "addByteToFileBuffer CAN! countCAN = $canCount")
            clearPacketBuffer()
            returnCommand = SecondaryView(canCount)
        } else {
            canCount = 0
            if (packetBuffer.size == 0 && byte == 0x04.toByte()) {
                eotCount++
                logObject(this, "addByteToFileBuffer EOT! countEOT = $eotCount")
                clearPacketBuffer()
                returnCommand = ViewBase(eotCount)
            } else {
                eotCount = 0
                packetBuffer.add(byte)
                // Any start byte other than SOH (1) is dropped at once and does not count toward
                // errorCount.
                if ((packetBuffer.getOrElse(0) { 0 } != 1.toByte())) {
                    clearPacketBuffer()
                    logObject(this, "addByteToFileBuffer != DeviceCommands.SOH")
                    returnCommand = ErrorChecksum
                } else {
                    // A full packet is SOH, number, complement, 256 data bytes and a two-byte
                    // CRC16, so nothing is checked before the 261st byte.
                    if (packetBuffer.size == 261) {
                        val packNumber = (packetBuffer.getOrElse(1) { 0 }).toUByte().toInt()
                        // For packet 5 the complement byte is 250, and inv() and 255 turns 250
                        // back into 5.
                        val revPackNumber = (packetBuffer.getOrElse(2) { 1 }).toUByte().toInt().inv() and 255
                        if (packNumber != revPackNumber) {
                            errorCount++
                            clearPacketBuffer()
                            logObject(this, "addByteToFileBuffer packNumber != revPackNumber")
                            returnCommand = ErrorChecksum
                        } else {
                            // The CRC16 is big-endian: the first of the two trailing bytes is the
                            // high byte.
                            val receiveCRC16 =
                                ((packetBuffer.filterIndexed{ index, _ -> index >= packetBuffer.size - 2 }.first().toUByte().toInt() shl 8) or
                                        packetBuffer.filterIndexed{ index, _ -> index >= packetBuffer.size - 2 }.last().toUByte().toInt())
                            val packetData = packetBuffer.filterIndexed{ index, _ -> index > 2 && index < packetBuffer.size - 2 }
                            val buffer: MutableList<Int> = mutableListOf()
                            buffer.addAll(packetData.map { it.toUByte().toInt() })
                            // The CRC covers only the 256 data bytes, not the header.
                            val calcCRC16 = ByteDecoder.crc16(intArray = buffer.toIntArray(), size = buffer.size)
                            val okPacket = receiveCRC16 == calcCRC16
                            logObject(this, "addByteToFileBuffer packet Data ${Arrays.toString(buffer.toIntArray())}")
                            logObject(this, "addByteToFileBuffer PackN = $packNumber receiveCRC16 = $receiveCRC16 calcCRC16 = $calcCRC16 okPacket = $okPacket")
                            if (!okPacket) {
                                errorCount++
                                clearPacketBuffer()
                                logObject(this, "addByteToFileBuffer CommandoNAKTransfer  errorCount= $errorCount")
                                returnCommand = ErrorChecksum
                            } else {
                                // A good CRC clears the error tally even when the packet turns out
                                // to be a repeat.
                                errorCount = 0
                                when {
                                    // The expected number passes the data on and advances the
                                    // counter; any other number, such as a resend of the previous
                                    // packet, is reported with no data and leaves the counter
                                    // unchanged.
                                    packNumber == packetNumber -> {
                                        logObject(this, "addByteToFileBuffer okPacket pass datas!")
                                        packetNumber = packetNumber.inc() % 256
                                        returnCommand = CommonView(packetData.toByteArray())
                                    }
                                    packNumber != packetNumber -> {
                                        logObject(this, "arr REPEAT!!!!!!!!!!!!!!!!")
                                        returnCommand = CommonView(null)
                                    }
                                }
                                // The buffer empties after every complete packet, so the next byte
                                // must again be SOH or a control byte.
                                clearPacketBuffer()
                            }
                        }
                    }
                }
            }
        }
        return returnCommand
    }

    /**
     * When the last ETX comes before the first STX, the bytes ahead of the STX are dropped and
     * collection continues. Because parsing starts as soon as an ETX follows an STX, a 0x03 inside
     * the payload ends the frame early.
     */
    fun feedAnswerByte(byte: Byte): ActionBase {
        var returnCommand: ActionBase = NoAction
        rawBuffer.add(byte)
        val firstIndex = rawBuffer.indexOf(0x02.toByte())
        val lastIndex = rawBuffer.lastIndexOf(0x03)
        if (firstIndex != -1 && lastIndex != -1) {
            if (firstIndex < lastIndex + 1) {
                val dataNew = rawBuffer.subList(firstIndex, lastIndex + 1)
                returnCommand = parseAnswer(dataNew)
                // Clearing after each parse lets the next frame start from an empty buffer.
                rawBuffer.clear()
            } else {
                rawBuffer.subList(0, firstIndex).clear()
            }
        }
        return returnCommand
    }

    fun clearAnswerBuffer() {
        answerBuffer.clear()
    }

    fun clearPacketBuffer() {
        packetBuffer.clear()
    }


    /**
     * Sets the first expected packet number to 1, zeroes the counters and error tally, and empties
     * the packet buffer; rawBuffer used by feedAnswerByte is not cleared here.
     */
    fun reset() {
        canCount = 0
        eotCount = 0
        packetNumber = 1
        sequence = 1
        errorCount = 0
        clearPacketBuffer()
        clearAnswerBuffer()
    }

    companion object {

    }
}
