/*
 * Checks a header on the first URI's bytes (signature, format version, CRC32, body size), then
 * inflates the body and returns it as UTF-8 text. Each field is taken from the front of the list
 * and then dropped, so the fields must be read in file order.
 */
package app.archive

import android.content.Context
import android.net.Uri
import app.crud.UriBytesReader
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.zip.CRC32
import java.util.zip.Inflater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNUSED")
class CompressedFileLoader(val context: Context) {

    companion object

    /**
     * Removes len bytes from the front, one removeAt at a time.
     */
    private fun dropBytes(input: MutableList<Byte>, len: Int) {
        for (i in 0 until len) {
            input.removeAt(0)
        }
    }


    @Suppress("UNUSED")
    suspend fun decodeFile(uris: List<Uri>): Pair<String, String> = withContext(Dispatchers.IO) {
        ByteArrayOutputStream().let {
            val raw=
                UriBytesReader.readBytes(context, uris.first()) { throw Exception(it) }?.toMutableList()
                    ?: throw Exception("The file is corrupt!")

            // Header: signature length, signature, format version, CRC32 and size of the
            // compressed body; the numbers are stored little-endian
            val signature = "Образец"
            // The first byte gives the signature length.
            val signatureLen = raw.take(1).first();dropBytes(raw,1)
            val signatureMustBe = String(raw.take(signatureLen.toInt()).toByteArray())
            if(signatureMustBe != signature){
                throw Exception("Unknown format!")
            }
            dropBytes(raw,signatureLen.toInt())

            // The bytes are reversed because ByteBuffer reads big-endian: stored 01 00 becomes 00
            // 01, which reads as 1.
            val formatVersion = ByteBuffer.wrap(raw.take(2).reversed().toByteArray()).short
            dropBytes(raw,2)
            if(formatVersion != 1.toShort()){
                throw Exception("The file is corrupt!")
            }
            val desiredCRC32 = ByteBuffer.wrap(raw.take(4).reversed().toByteArray()).int
            dropBytes(raw,4)
            val desiredSize = ByteBuffer.wrap(raw.take(4).reversed().toByteArray()).int
            dropBytes(raw,4)

            val foundCRC32 = CRC32().apply {
                update(raw.toByteArray())
            }

            // value is an unsigned 32-bit result held in a Long; toInt keeps the low 32 bits so it
            // matches the signed Int from the header.
            if(desiredCRC32 != foundCRC32.value.toInt()){
                throw Exception("The file is corrupt!")
            }

            // With the header dropped, raw holds only the compressed body.
            if(desiredSize != raw.toByteArray().count()){
                throw Exception("The file is corrupt!")
            }

            it.reset()
            Inflater().apply {
                setInput(raw.toByteArray())
            }.apply {
                it.use {
                    val buffer = ByteArray(1024*8)
                    while(!finished()){
                        // inflate returns how many bytes it filled, so only that prefix of the
                        // buffer is written.
                        val res = inflate(buffer)
                        it.write(buffer.copyOfRange(0, res))
                    }
                }
            }
            val out = it.toByteArray().toString(Charsets.UTF_8)
            // The first element of the pair is always empty.
            return@withContext Pair("",out)
        }
    }
}
