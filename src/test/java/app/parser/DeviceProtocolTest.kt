/*
 * Checks ByteDecoder's CRCs and frame building, and CommandParser's byte-at-a-time parsing of
 * answer frames and of numbered data packets. The answer helper keeps only results other than
 * NoAction, while the packet helper keeps whatever the last byte yields. A parser carries state
 * across bytes and packets, such as the last block seen and a run of failures. For that reason,
 * the tests on repeats and aborts reuse one parser, while the frame tests start a new one each
 * time.
 */
package app.parser

import android.app.Application
import app.model.ActionBase
import app.model.CommandAck
import app.model.CommonView
import app.model.ErrorAbort
import app.model.ErrorChecksum
import app.model.NoAction
import app.model.SecondaryView
import app.model.ViewBase
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The frame codec and the answer and packet parsing of CommandParser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceProtocolTest {
    private val codec = ByteDecoder()
    /**
     * The characters 123456789 as ints, the usual input for a CRC check value.
     */
    private val check = "123456789".map { it.code }.toIntArray()

    @Test
    fun crcsMatchTheirStandardCheckValues() {
        // crc16 is static and takes an explicit length, while crc7 is called on the codec with the
        // whole array.
        assertEquals(0x31C3, ByteDecoder.crc16(check, check.size))
        assertEquals(0x75, codec.crc7(check))
    }

    private fun feedAnswer(parser: CommandParser, bytes: ByteArray): ActionBase {
        var last: ActionBase = NoAction
        for (b in bytes) {
            val r = parser.feedAnswerByte(b)
            // Bytes after a completed frame return NoAction, so keeping only other results stops
            // them from hiding the frame's result.
            if (r !== NoAction) last = r
        }
        return last
    }

    @Test
    fun answerFramesAreAcceptedOnlyWithTheirCrc() {
        val good = codec.frame('0', "m".toByteArray(), "K".toByteArray())
        val answer = feedAnswer(CommandParser(), good)
        assertTrue(answer is CommandAck)
        // The '0' given when building the frame comes back at index 2 of the acknowledgement's
        // value.
        assertEquals('0'.code, (answer as CommandAck).value[2])

        val bad = good.copyOf()
        val crcAt = bad.size - 4
        // The byte four from the end is swapped between '0' and '1', so it always differs from the
        // original, and the parser must yield nothing but NoAction.
        bad[crcAt] = (if (bad[crcAt] == '0'.code.toByte()) '1' else '0').code.toByte()
        assertEquals(NoAction, feedAnswer(CommandParser(), bad))
        // A stray end byte before the frame is dropped; the frame still counts.
        assertTrue(feedAnswer(CommandParser(), byteArrayOf(0x03) + good) is CommandAck)
    }

    /**
     * Layout: start byte 1, block number, its complement (block 0 gives 0xFF), 256 data bytes
     * counting up from fill, then the CRC-16 of the data, high byte first; complement and crcDelta
     * default to correct values and are overridden to build broken packets.
     */
    private fun packet(block: Int, fill: Int, complement: Int = block.inv() and 0xFF, crcDelta: Int = 0): ByteArray {
        val data = IntArray(256) { (fill + it) and 0xFF }
        val crc = (ByteDecoder.crc16(data, data.size) + crcDelta) and 0xFFFF
        return (intArrayOf(1, block, complement) + data + intArrayOf(crc shr 8, crc and 0xFF)).map { it.toByte() }.toByteArray()
    }

    private fun feedPacket(parser: CommandParser, bytes: ByteArray): ActionBase {
        var last: ActionBase = NoAction
        // Every result is kept, so the returned value is the one for the packet's final byte.
        for (b in bytes) last = parser.feedPacketByte(b)
        return last
    }

    @Test
    fun packetsAreCheckedNumberedAndRepeatsSkipped() {
        val parser = CommandParser()
        val first = feedPacket(parser, packet(0, 7))
        assertTrue(first is CommonView)
        // Offsets 3 to 258 are the 256 data bytes after the three header bytes.
        assertArrayEquals(packet(0, 7).copyOfRange(3, 259), (first as CommonView).data)
        // The same block again is a repeat: acknowledged, no data.
        val repeat = feedPacket(parser, packet(0, 7))
        assertTrue(repeat is CommonView)
        assertNull((repeat as CommonView).data)
        // The next block number is taken as new.
        assertTrue(feedPacket(parser, packet(1, 9)) is CommonView)
    }

    @Test
    fun packetErrorsAndControlBytes() {
        val parser = CommandParser()
        // A lone 0x55 is not a start byte and yields ErrorChecksum at once.
        assertEquals(ErrorChecksum, parser.feedPacketByte(0x55))
        // Complement 0x00 does not match block 0, whose complement is 0xFF.
        assertEquals(ErrorChecksum, feedPacket(parser, packet(0, 1, complement = 0x00)))
        assertEquals(ErrorChecksum, feedPacket(parser, packet(0, 1, crcDelta = 1)))
        // Each 0x18 raises the count in SecondaryView, first 1, then 2.
        assertEquals(1, (parser.feedPacketByte(0x18) as SecondaryView).value)
        assertEquals(2, (parser.feedPacketByte(0x18) as SecondaryView).value)
        assertEquals(1, (parser.feedPacketByte(0x04) as ViewBase).value)
        // More than ten bad packets in a row abort the transfer.
        repeat(9) { feedPacket(parser, packet(0, 1, crcDelta = 1)) }
        // With nine more bad packets the failures pass ten, so the next start byte gets ErrorAbort
        // instead of opening a packet.
        assertEquals(ErrorAbort, parser.feedPacketByte(0x01))
    }
}
