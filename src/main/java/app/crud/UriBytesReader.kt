/*
 * Loads user-picked content uris into memory, finds their display names, decodes Base64 and
 * computes CRC32 values. checksum over an array and fileChecksum over a file holding the same
 * bytes give equal results.
 */
package app.crud

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import java.io.File
import java.util.zip.CRC32

/** Reads the files the user picks (content uris) and computes the CRC32 checksums of archives. */
object UriBytesReader {

    /** All bytes behind [uri]; null when the resolver gives no stream, [onError] on a failure. */
    @JvmStatic
    fun readBytes(context: Context, uri: Uri, onError: (String) -> Unit): ByteArray? {
        return try {
            // use closes the stream even on failure; the whole content lands in one array.
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: Exception) {
            // An exception with no message is reported by its toString.
            onError(e.localizedMessage ?: e.toString())
            null
        }
    }

    @JvmStatic
    fun read(context: Context, uri: Uri, onError: (String) -> Unit): ByteArray? =
        readBytes(context, uri, onError)

    /** Decodes a Base64 text. */
    @JvmStatic
    fun read(base64: String): ByteArray = Base64.decode(base64, Base64.DEFAULT)

    /** The display name of [uri], else its last path segment, else "". */
    @JvmStatic
    fun name(context: Context, uri: Uri): String {
        try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        // The return leaves name from inside use, which still closes the cursor; a
                        // missing column gives index -1.
                        if (index >= 0) cursor.getString(index)?.let { return it }
                    }
                }
        } catch (_: Exception) {
        }
        // Reached when the query fails or finds no row or no name.
        return uri.lastPathSegment ?: ""
    }

    /**
     * The value is the unsigned 32-bit CRC held in a Long, from 0 to 4294967295; an empty array
     * gives 0.
     */
    @JvmStatic
    fun checksum(bytes: ByteArray): Long = CRC32().apply { update(bytes) }.value

    @JvmStatic
    fun fileChecksum(file: File): Long {
        val crc = CRC32()
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val count = input.read(buffer)
                // Streaming in 8192-byte blocks keeps memory use fixed for any file size.
                if (count < 0) break
                crc.update(buffer, 0, count)
            }
        }
        return crc.value
    }
}
