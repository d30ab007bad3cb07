/*
 * STAND-IN (not part of the app): the IR-2M measuring device at the far end of the Bluetooth SPP
 * link, for Robolectric runs and tests. It reads the app's frames from the socket's stream and
 * answers by the same protocol (STX ';' CMD ';' fields ';' CRC-7 as two hex characters ';' ETX),
 * and sends its files by the XMODEM-style transfer the app receives (261-byte packets: SOH, block,
 * ~block, 256 data bytes, CRC-16 high and low; EOT at the end; CAN CAN cancels). Every answer is
 * computed from the frame received and the stand-in's own state (mode, clock, kept settings,
 * sample counter, files); it holds no canned byte strings. It works on plain streams: the test or
 * runner wires them to Robolectric's ShadowBluetoothSocket (inputStreamFeeder / outputStreamSink).
 */
package app.bluetooth.stub

import app.parser.ByteDecoder
import app.parser.ByteDecoder.Companion.ETX
import app.parser.ByteDecoder.Companion.SEP
import app.parser.ByteDecoder.Companion.STX
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.Calendar
import kotlin.math.sin

class MeasuringDeviceStandIn(
    private val fromApp: InputStream,
    private val toApp: OutputStream,
    /** Files in the device memory, name to content. */
    files: Map<String, ByteArray> = emptyMap(),
    private val serialNumber: String = "200123",
    /** The firmware the device runs, as its version answer ('B') reports it. */
    val firmwareVersion: String = "1.07",
) {
    private val files = LinkedHashMap(files)
    private val charset: Charset = ByteDecoder.CHARSET
    private val codec = ByteDecoder()
    private val lock = Object()
    private var thread: Thread? = null
    @Volatile private var running = false

    // Device state
    /** The device's mode; its own mode control (a test or the start) may set it, the app reads it on its next poll. */
    @Volatile var mode: Int = MODE_REGISTRAR
    @Volatile var transmitting: Boolean = false
        private set
    private var clockOffsetMillis = 0L
    private var sampleCounter = 0
    private var source = 1
    private var noiseOn = false
    private var volumeOn = false
    private var savedCount = 0
    private var recordSeconds = 0L
    private var durationSeconds = 0L
    private var durationOn = false
    private var channelEnabled = false
    private var bluetoothSetting = false
    private val channels = mutableListOf<String>()
    private val textList = mutableListOf<String>()
    /** The IPP time points (µs) the device holds until the app writes its own ('x'). */
    private val timePoints = listOf("100", "200", "500", "1000", "2000", "5000")
    private var recordOptions: List<String> = emptyList()
    private val received = mutableListOf<String>()

    // File transfer state
    private var transferFile: ByteArray? = null
    private var transferBlock = 0
    private var transferDone = false
    private var lastCan = false

    /** Every frame command character received, in order (for tests). */
    fun receivedCommands(): List<String> = synchronized(lock) { received.toList() }

    fun start() {
        running = true
        thread = Thread({ readLoop() }, "device-stand-in").apply {
            isDaemon = true
            start()
        }
    }

    fun stop() {
        running = false
        thread?.interrupt()
    }

    private fun readLoop() {
        val frame = ByteArrayOutputStream()
        var inFrame = false
        var lastBeat = System.currentTimeMillis()
        try {
            while (running) {
                if (fromApp.available() <= 0) {
                    // Idle in file mode the device announces itself once a second, which is what
                    // lets the app ask for a waiting file.
                    if (!transmitting && transferFile == null && System.currentTimeMillis() - lastBeat > 1000) {
                        lastBeat = System.currentTimeMillis()
                        send(frame('7', *statusFields()))
                    }
                    Thread.sleep(5)
                    continue
                }
                val b = fromApp.read()
                if (b < 0) break
                if (inFrame) {
                    frame.write(b)
                    if (b == ETX) {
                        inFrame = false
                        onFrame(frame.toByteArray())
                        frame.reset()
                    }
                } else if (b == STX) {
                    inFrame = true
                    frame.reset()
                    frame.write(b)
                } else {
                    onControl(b)
                }
            }
        } catch (e: InterruptedException) {
        } catch (e: IOException) {
        }
    }

    private fun onFrame(bytes: ByteArray) {
        val ints = bytes.map { it.toInt() and 0xFF }.toIntArray()
        val last = ints.lastIndexOf(SEP)
        val crcText = if (last >= 3) String(bytes, last - 2, 2, Charsets.US_ASCII) else ""
        if (last < 3 || ints[last - 3] != SEP || crcText.toIntOrNull(16) != codec.crc7(ints.copyOfRange(0, last - 2))) {
            send(frame('9', "CRC"))
            return
        }
        val fields = String(bytes, 0, last - 2, charset).split(";")
        // fields: STX, CMD, arguments..., "" (after the ';' before the CRC)
        val cmd = fields.getOrElse(1) { "" }.firstOrNull() ?: return
        val args = fields.drop(2).dropLast(1)
        synchronized(lock) { received.add(cmd.toString()) }
        answer(cmd, args)
    }

    private fun answer(cmd: Char, args: List<String>) {
        when (cmd) {
            'b' -> {
                transmitting = args.firstOrNull() == "1"
                send(if (transmitting) frame('7', *statusFields()) else ack(cmd))
            }
            'm' -> {
                mode = args.firstOrNull()?.toIntOrNull() ?: mode
                send(frame('7', *statusFields()))
            }
            'X' -> send(frame('7', *statusFields()))
            'D' -> send(frame('D', *valueFields()))
            'C' -> send(frame('<', *dateFields()))
            'W', 'Z' -> send(frame('W', MEMORY_SECONDS.toString(), memoryUsedSeconds().toString()))
            'P' -> send(frame('P', durationSeconds.toString(), *dateFields()))
            'Q' -> send(frame('Q', if (durationOn) "1" else "0", *dateFields()))
            'q' -> send(frame('T', batteryPercent().toString(), *dateFields()))
            'p' -> send(frame('R', if (sampleCounter % 2 == 0) "BAT" else "EXT", *dateFields()))
            'R' -> send(frame('E', *files.map { "${it.key}:${it.value.size}" }.toTypedArray()))
            'Y' -> send(frame('q', *recordOptions.toTypedArray()))
            'A' -> send(frame('>', *textList.ifEmpty { timePoints }.toTypedArray()))
            'a' -> {
                send(frame('S', (seriesSize() / 2).toString(), "P${savedCount + 1}", *dateFields()))
                send(frame('U', *dateFields(), *series().toTypedArray()))
            }
            'B' -> send(frame('?', "2", firmwareVersion, serialNumber, temperature(), batteryPercent().toString()))
            'V' -> { files.clear(); send(ack(cmd)) }
            'h' -> {
                // The app's clock: the device keeps the offset to its own.
                val p = args.mapNotNull { it.toIntOrNull() }
                if (p.size >= 6) {
                    val c = Calendar.getInstance()
                    c.set(p[0], p[1] - 1, p[2], p[3], p[4], p[5])
                    clockOffsetMillis = c.timeInMillis - System.currentTimeMillis()
                }
                send(ack(cmd))
            }
            'c' -> {
                channels.clear()
                channels.addAll(args)
                send(ack(cmd))
            }
            'n' -> { noiseOn = !noiseOn; send(ack(cmd)) }
            'o' -> { volumeOn = !volumeOn; send(ack(cmd)) }
            't' -> { recordSeconds = args.firstOrNull()?.toLongOrNull() ?: recordSeconds; send(ack(cmd)) }
            's' -> { source = args.firstOrNull()?.toIntOrNull() ?: source; send(ack(cmd)) }
            'v' -> { savedCount++; send(ack(cmd)) }
            'k' -> { bluetoothSetting = !bluetoothSetting; send(ack(cmd)) }
            'j', 'r' -> { recordOptions = args.drop(1); send(ack(cmd)) }
            'i' -> { recordOptions = args; send(ack(cmd)) }
            'f' -> { channelEnabled = args.firstOrNull() == "1"; send(frame('=', if (channelEnabled) "1" else "0")) }
            'x' -> { textList.clear(); textList.addAll(args); send(ack(cmd)) }
            'e' -> { durationOn = args.firstOrNull() == "1"; send(frame('=', if (durationOn) "1" else "0")) }
            'u' -> { durationSeconds = args.firstOrNull()?.toLongOrNull() ?: durationSeconds; send(frame('K', durationSeconds.toString())) }
            'F' -> {
                val content = files[args.firstOrNull() ?: ""]
                if (content == null) {
                    send(frame('9', "NOFILE"))
                } else {
                    transferFile = content
                    transferBlock = 0
                    transferDone = false
                    // BEL: ready to send, waiting for 'C'.
                    send(byteArrayOf(BEL.toByte()))
                }
            }
            'T' -> send(ack(cmd))
            else -> send(frame('9', cmd.toString()))
        }
    }

    private fun onControl(b: Int) {
        val file = transferFile ?: return
        when (b) {
            CRC_REQUEST -> {
                transferBlock = 1
                sendBlock(file)
            }
            ACK -> {
                if (transferDone) {
                    transferFile = null
                } else if (transferBlock > 0) {
                    transferBlock++
                    sendBlock(file)
                }
            }
            NAK -> if (transferBlock > 0 && !transferDone) sendBlock(file)
            CAN -> {
                if (lastCan) {
                    transferFile = null
                    transferBlock = 0
                }
            }
        }
        lastCan = b == CAN
    }

    private fun sendBlock(file: ByteArray) {
        val offset = (transferBlock - 1) * BLOCK
        if (offset >= file.size) {
            transferDone = true
            send(byteArrayOf(EOT.toByte()))
            return
        }
        val data = IntArray(BLOCK) { i -> if (offset + i < file.size) file[offset + i].toInt() and 0xFF else PAD }
        val crc = ByteDecoder.crc16(data, BLOCK)
        val packet = ByteArray(BLOCK + 5)
        packet[0] = SOH.toByte()
        packet[1] = (transferBlock and 0xFF).toByte()
        packet[2] = (transferBlock and 0xFF).inv().toByte()
        for (i in 0 until BLOCK) packet[3 + i] = data[i].toByte()
        packet[BLOCK + 3] = (crc shr 8).toByte()
        packet[BLOCK + 4] = crc.toByte()
        send(packet)
    }

    // ---- answers computed from the state

    private fun now(): Calendar = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() + clockOffsetMillis }

    private fun dateFields(): Array<String> {
        val c = now()
        return arrayOf(
            c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
            c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)
        ).map { it.toString() }.toTypedArray()
    }

    /** mode; power state; signal level; record index; duration s */
    private fun statusFields(): Array<String> =
        arrayOf(mode.toString(), if (batteryPercent() > 20) "1" else "0", (3 - sampleCounter % 4).toString(), savedCount.toString(), recordSeconds.toString())

    /** Three channel readings as prefix(range) in the ranges the app set (at first 10 V, 10 V, 1 V), the value, the date, the log status. */
    private fun valueFields(): Array<String> {
        sampleCounter++
        val value = reading(sampleCounter)
        val readings = (0 until 3).map { ch ->
            val range = channels.getOrNull(ch)?.substringBefore(':')?.takeIf { it.isNotEmpty() } ?: if (ch == 2) "1" else "10"
            String.format(java.util.Locale.US, "%.4f(%s)", value * (ch + 1) / 100.0, range)
        }
        val log = if (channelEnabled) "LOG_ON" else "LOG_OFF"
        return arrayOf(*readings.toTypedArray(), shuntField() ?: String.format(java.util.Locale.US, "%.3f", value), *dateFields(), log)
    }

    /**
     * Once the app has set the channels ('c', "range:shunt digits" each), the field after the
     * readings is channel 3's shunt in ohms, as the app reads it (the hand mode's measure lines,
     * the device model's current through the shunt); until then the device's own reading.
     */
    private fun shuntField(): String? =
        channels.getOrNull(2)?.substringAfter(':', "")?.toLongOrNull()?.let { String.format(java.util.Locale.US, "%.4f", it / 10000.0) }

    private fun reading(n: Int): Double = source * 1.5 + sin(n / 10.0) * (if (noiseOn) 0.2 else 0.1)

    private fun seriesSize(): Int = 10 + savedCount

    private fun series(): List<String> =
        (0 until seriesSize()).map { String.format(java.util.Locale.US, "%.3f", reading(sampleCounter + it)) }

    private fun temperature(): String = String.format(java.util.Locale.US, "%.1f", 21.0 + sin(sampleCounter / 50.0))

    private fun batteryPercent(): Int = (100 - sampleCounter / 10).coerceAtLeast(5)

    private fun memoryUsedSeconds(): Long = files.values.sumOf { it.size.toLong() } / 100 + savedCount

    private fun ack(cmd: Char): ByteArray = frame('0', cmd.toString(), "K", savedCount.toString())

    // ---- framing: the app's own codec

    private fun frame(cmd: Char, vararg fields: String): ByteArray = codec.frame(cmd, *fields.map { it.toByteArray(charset) }.toTypedArray())

    private fun send(bytes: ByteArray) {
        try {
            toApp.write(bytes)
            toApp.flush()
        } catch (e: IOException) {
            running = false
        }
    }

    companion object {
        const val MODE_FILES = 0
        const val MODE_REGISTRAR = 1
        const val MODE_IPP = 4
        private const val SOH = 0x01
        private const val EOT = 0x04
        private const val ACK = 0x06
        private const val BEL = 0x07
        private const val NAK = 0x15
        private const val CAN = 0x18
        private const val CRC_REQUEST = 0x43
        private const val PAD = 0x1A
        private const val BLOCK = 256
        /** The recording time the memory holds. */
        private const val MEMORY_SECONDS = 36000L
    }
}
