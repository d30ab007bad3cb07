/*
 * Extension functions on Android Bluetooth types open an RFCOMM link, stream incoming bytes as a
 * Flow and write fixed or encoded frames, and the BluetoothHelper object exposes them again as
 * plain functions that take the socket. Every send helper builds its bytes, either a literal or
 * from a new ByteDecoder, and hands them to writeBytes. writeBytes is the only place that touches
 * the output stream, and it turns a link that is not connected, or a write error, into false.
 * connectAsync must have produced a connected socket before any send or readFlow, since writeBytes
 * refuses an unconnected socket and readFlow reads its input stream.
 */
package app.util

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import app.parser.ByteDecoder
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Sends two fixed bytes; like every send helper it returns the result of writeBytes, so false
 * means the socket was not connected or the write failed.
 */
fun BluetoothSocket.sendTwoByteFrame(): Boolean {
    return try {
        val data = byteArrayOf(0x18.toByte(), 0x18.toByte())
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

/**
 * Defaults to the UUID from getSppUuid and a secure socket; secure picks
 * createRfcommSocketToServiceRecord, otherwise the insecure variant is created.
 */
suspend fun BluetoothDevice.connectAsync(
    uuid: UUID = String.getSppUuid(),
    secure: Boolean = true
): Deferred<BluetoothSocket> = coroutineScope {
    async(Dispatchers.IO) {
        val sock = if (secure) {
            createRfcommSocketToServiceRecord(uuid)
        } else {
            createInsecureRfcommSocketToServiceRecord(uuid)

        }
        // connect() blocks until paired or throws IOException, which surfaces when the Deferred is
        // awaited; the socket that failed to connect is closed first.
        sock.apply { try { connect() } catch (e: IOException) { close(); throw e } }
    }
}

/**
 * A new ByteDecoder instance is created on each call and its encodeText output is written in one
 * writeBytes call.
 */
fun BluetoothSocket.sendText(text: String): Boolean {
    return try {
        val data = ByteDecoder().encodeText(text)
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendDefault(): Boolean {
    return try {
        val data = ByteDecoder().encodeDefault()
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendFrameF(): Boolean {
    return try {
        val data = ByteDecoder().encodeFrameP()
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendFrameG(): Boolean {
    return try {
        val data = ByteDecoder().encodeFrameQ()
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendTextFrame(text: String): Boolean {
    return try {
        val data = ByteDecoder().encodeTextFrame(text)
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendFrameI(): Boolean {
    return try {
        val data = ByteDecoder().encodeFrameR()
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

/**
 * The allowed and denied replies differ only in the TransmitResponse value passed to the same
 * encodeTransmit.
 */
fun BluetoothSocket.sendTransmitAllowed(): Boolean {
    return try {
        val data = ByteDecoder().encodeTransmit(ByteDecoder.TransmitResponse.RES_BL_TRANS)
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendTransmitDenied(): Boolean {
    return try {
        val data = ByteDecoder().encodeTransmit(ByteDecoder.TransmitResponse.RES_NO_BL_TRANS)
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendFrameL(): Boolean {
    return try {
        val data = ByteDecoder().encodeFrameW()
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendFrameM(): Boolean {
    return try {
        val data = ByteDecoder().encodeFrameX()
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendFrameN(): Boolean {
    return try {
        val data = ByteDecoder().encodeFrameY()
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendFrameO(): Boolean {
    return try {
        val data = ByteDecoder().encodeFrameB()
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendFrameP(): Boolean {
    return try {
        val data = ByteDecoder().encodeFrameA()
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendFrameQ(): Boolean {
    return try {
        val data = ByteDecoder().encodeFrameC()
        writeBytes(data)
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

/**
 * Launches in the receiver scope and returns the Job. A period of zero or less runs the action
 * once; otherwise the action runs first and then waits, so with period 1000 it runs at about 0,
 * 1000 and 2000 ms plus the action's own time, until the scope or Job is cancelled.
 */
fun CoroutineScope.repeatEvery(period: Long, action: () -> Unit) = launch {
    if (period <= 0) {
        action()
    } else {
        while (isActive) {
            action()
            delay(period)
        }
    }
}

/**
 * Emits each received byte on its own. flowOn moves the producer to Dispatchers.IO, keeping the
 * blocking read off the collector's thread. Cancellation is seen only after the current read()
 * returns. An IOException, including end of stream, is rethrown as IllegalStateException with its
 * message and ends the flow with that error.
 */
fun BluetoothSocket.readFlow(): Flow<Byte> = channelFlow {
    try {
        while (isActive) {
            // read() blocks on the IO dispatcher; at end of stream it returns -1: the link is gone,
            // which ends the flow as a read error does.
            val value = inputStream.read()
            if (value < 0) throw IOException("end of stream")
            send(value.toByte())
        }
    } catch (e: IOException) {
        throw IllegalStateException("Couldn't read bytes from Bluetooth: ${e.localizedMessage}")
    }
}.flowOn(Dispatchers.IO)

/**
 * A socket that is not connected gives false without writing. flush follows write so the bytes
 * leave the buffer before true is returned; an IOException from either call is printed and gives
 * false.
 */
fun BluetoothSocket.writeBytes(bytes: ByteArray): Boolean {
    if (!isConnected) return false
    try {
        outputStream.write(bytes)
        outputStream.flush()
        return true
    } catch (e: IOException) {
        e.printStackTrace()
        return false
    }
}

/**
 * Each of these three helpers sends one literal byte through writeBytes.
 */
fun BluetoothSocket.sendAck(): Boolean {
    return try {
        writeBytes(byteArrayOf(0x06.toByte()))
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendCrcRequest(): Boolean {
    return try {
        writeBytes(byteArrayOf(0x43.toByte()))
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

fun BluetoothSocket.sendNak(): Boolean {
    return try {
        writeBytes(byteArrayOf(0x15.toByte()))
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

/**
 * Parses the fixed UUID string on each call; connectAsync uses it as its default.
 */
fun String.Companion.getSppUuid(): UUID {
    return UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
}

/**
 * The same link helpers as one object, as the presenters call them; sendFrameU/V/W are the
 * file-transfer replies ACK, 'C' (start with CRC-16) and NAK.
 */
object BluetoothHelper {
    /**
     * Relies on the defaults of connectAsync, so this path always asks for a secure socket on the
     * getSppUuid UUID.
     */
    suspend fun connectAsync(device: BluetoothDevice): Deferred<BluetoothSocket> = device.connectAsync()
    fun readFlow(socket: BluetoothSocket): Flow<Byte> = socket.readFlow()
    fun writeBytes(socket: BluetoothSocket, bytes: ByteArray): Boolean = socket.writeBytes(bytes)
    fun repeatEvery(scope: CoroutineScope, period: Long, action: () -> Unit) = scope.repeatEvery(period, action)
    /**
     * Reports only the socket's connection flag; isOpen also probes the input stream.
     */
    fun isConnected(socket: BluetoothSocket): Boolean = socket.isConnected
    /** Connected and its input stream still answers (available() throws once it is closed). */
    fun isOpen(socket: BluetoothSocket): Boolean =
        socket.isConnected && try { socket.inputStream.available() >= 0 } catch (e: IOException) { false }
    fun sendText(socket: BluetoothSocket, text: String): Boolean = socket.sendText(text)
    fun sendTextFrame(socket: BluetoothSocket, text: String): Boolean = socket.sendTextFrame(text)
    fun sendTwoByteFrame(socket: BluetoothSocket): Boolean = socket.sendTwoByteFrame()
    fun sendDefault(socket: BluetoothSocket): Boolean = socket.sendDefault()
    fun sendFrameF(socket: BluetoothSocket): Boolean = socket.sendFrameF()
    fun sendFrameG(socket: BluetoothSocket): Boolean = socket.sendFrameG()
    fun sendFrameI(socket: BluetoothSocket): Boolean = socket.sendFrameI()
    fun sendFrameL(socket: BluetoothSocket): Boolean = socket.sendFrameL()
    fun sendFrameM(socket: BluetoothSocket): Boolean = socket.sendFrameM()
    fun sendFrameN(socket: BluetoothSocket): Boolean = socket.sendFrameN()
    fun sendFrameO(socket: BluetoothSocket): Boolean = socket.sendFrameO()
    fun sendFrameQ(socket: BluetoothSocket): Boolean = socket.sendFrameQ()
    fun sendFrameU(socket: BluetoothSocket): Boolean = socket.sendAck()
    fun sendFrameV(socket: BluetoothSocket): Boolean = socket.sendCrcRequest()
    fun sendFrameW(socket: BluetoothSocket): Boolean = socket.sendNak()
    fun sendTransmitAllowed(socket: BluetoothSocket): Boolean = socket.sendTransmitAllowed()
    fun sendTransmitDenied(socket: BluetoothSocket): Boolean = socket.sendTransmitDenied()
}
