/*
 * Packs a text payload into a custom archive file and unpacks it again. buildArchive zips the text
 * as a single "db" entry in a temporary zip, then writes a file of three magic bytes, a short
 * version, an optional version-2 block (hash, length and bytes of a name), a long checksum of the
 * zip, and the zip bytes. writePackage turns that file into a shareable Uri. readPackage walks the
 * same layout in the same order, checking magic, version and checksums before extracting entries
 * into the external cache directory. Blocking file work in both directions runs on Dispatchers.IO.
 */
package app.archive

import android.content.Context
import android.net.Uri
import app.crud.UriBytesReader
import app.util.getFileUri
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArchiveReader(
    private val context: Context,
) {
    companion object

    private val magic: List<Byte> = listOf('V'.code.toByte(), 'A'.code.toByte(), 'B'.code.toByte())
    private val version : Short = 1
    /**
     * readPackage sets this to the zip checksum it reads from the header. It is shared instance
     * state, so overlapping reads on one instance overwrite it.
     */
    private var timestamp : Long = 0

    // Byte width of a value or of a number type given by its companion (Short, Int, Long)
    private fun sizeOf(value: Any): Int = when (value) {
        is Short, Short -> 2
        is Int, Int -> 4
        is Long, Long -> 8
        else -> 0
    }

    /**
     * Only the first Uri is read, and an empty list makes first() throw NoSuchElementException.
     * The result is the text of the last extracted entry, or null when the bytes can't be read or
     * no entry lands inside the cache directory.
     */
    suspend fun readPackage(list: List<Uri>) : String? = withContext(Dispatchers.IO) {
        val external_dir = context.externalCacheDir
        val zip_byte = UriBytesReader.readBytes(context, list.first()) { throw Exception(it) } ?: return@withContext null

        // This counts the bytes to skip before the zip checksum: 3 magic plus 2 version gives 5.
        // Version 2 adds to it below.
        var extraHeaderSize = this@ArchiveReader.magic.size + sizeOf(version)
        if (zip_byte.size < extraHeaderSize)
            throw Exception("Unknown format!")

        if (this@ArchiveReader.magic !=
            List(magic.size) {
             zip_byte[it]
            }
            )
            throw Exception("Unknown format (100)!")

        val version = ByteBuffer.wrap(List(sizeOf(version)) {
            zip_byte[it+magic.size]
        }.toByteArray()).short

        // For version 2 the block is an 8-byte hash, a 4-byte length and that many name bytes.
        // With a 3-byte name, extraHeaderSize becomes 5 + 8 + 4 + 3 = 20. The CRC32 of the name
        // bytes must equal the stored hash.
        if (version == 2.toShort()) {
            val hashLength = listOf (
                sizeOf(Long),
                sizeOf(Int),
            )
            var hash = 0L
            var hashLengthZ = 0
            var zip_byteZ = zip_byte.drop(extraHeaderSize).toByteArray()
            hashLength.forEachIndexed { index, it ->
                when (index) {
                    0 -> {
                        hash = ByteBuffer.wrap(zip_byteZ.take(it).toByteArray()).long
                    }
                    1 -> {
                        hashLengthZ = ByteBuffer.wrap(zip_byteZ.take(it).toByteArray()).int
                        extraHeaderSize += hashLengthZ
                    }
                    else -> {}
                }
                zip_byteZ = zip_byteZ.drop(it).toByteArray()
                extraHeaderSize += it
            }
            val name = zip_byteZ.take(hashLengthZ).toByteArray()
            val crc32 = CRC32()
            crc32.update(name)
            if (hash != crc32.value)
                throw Exception("Unknown format (200)!")
        }
        else if (version != 1.toShort())
            throw Exception("Unknown version!")
        
        // After the header come an 8-byte zip checksum and the zip itself. The checksum is
        // recomputed over the remaining bytes, so truncated or altered zip data is rejected before
        // unzipping.
        val zip_byte_zero = zip_byte.drop(extraHeaderSize).toByteArray()
        timestamp = ByteBuffer.wrap(zip_byte_zero.take(sizeOf(this@ArchiveReader.timestamp)).toByteArray()).long
        var zip_byte_end = zip_byte_zero.drop(sizeOf(timestamp)).toByteArray()
        run {
            val hash_num = UriBytesReader.checksum(zip_byte_end)
            if (timestamp != hash_num)
                throw Exception("Unknown format (200)!")
        }

        val zip_size =ByteArrayInputStream(zip_byte_end)

        var result: String? = null

        @Suppress("BlockingMethodInNonBlockingContext")
        ZipInputStream(BufferedInputStream(zip_size)).use { zipInput ->
            var entry: ZipEntry?
            while (zipInput.nextEntry.also { entry = it } != null) {
                val file = File(external_dir, entry?.name)
                // Entries must stay inside the cache directory
                if (!file.canonicalPath.startsWith(File(external_dir, "").canonicalPath + File.separator))
                    continue
                if (file.exists())
                    file.delete()

                // Чтение данных из записи и добавление в результат
                file.outputStream().use { output ->
                    zipInput.copyTo(output)
                }

                // Each entry's text replaces the previous result, so with several entries only the
                // last one is returned.
                result = file.inputStream().bufferedReader().use { it.readText() }
            }
        }
        result
    }

    /** Writes [data] as a backup archive marked with [name]; the uri to share it, or null. */
    suspend fun writePackage(name: String?, data: String): Uri? = buildArchive(name, data).getFileUri(context)

    /**
     * The zip is written first to a fixed handmode.zip in the cache, because its checksum must be
     * known before the header is written. The output name comes from the current time down to
     * milliseconds, and any existing file of that name is replaced.
     */
    suspend fun buildArchive(pass : String?, sql: String) : File {
        val date = SimpleDateFormat("yy-MM-dd-HH-mm-ssSSS", Locale.getDefault()).format(System.currentTimeMillis())
        val external_dir = context.externalCacheDir

        val file = File(external_dir, "$date.ir2ahm")
        if (file.exists())
            file.delete()

        val sql = sql.toByteArray()
        val sql_input = ByteArrayInputStream(sql)



        val external_zip = File(context.externalCacheDir, "handmode.zip")
        if (external_zip.exists())
            external_zip.delete()

        withContext(Dispatchers.IO) {
            ZipOutputStream(BufferedOutputStream(external_zip.outputStream())).use { it ->
                it.setLevel(9)
                it.putNextEntry(ZipEntry("db"))
                sql_input.copyTo(it, 1024)
            }

            // zip checksum
            val hash = UriBytesReader.fileChecksum(external_zip)


            file.outputStream().use { zipOutput ->
                zipOutput.write(magic.toByteArray())
                // version
                val version = if (!pass.isNullOrEmpty()) 2.toShort() else this@ArchiveReader.version
                zipOutput.write(ByteBuffer.allocate(sizeOf(version)).putShort(version).array())

                if (version == 2.toShort()) {
                    val name = pass!!.toByteArray()
                    val hash_name = UriBytesReader.checksum(name)
                    // The length counts encoded bytes, not characters, so a multibyte name gives
                    // readPackage the exact number of bytes to take.
                    val length = pass.toByteArray().size
                    zipOutput.write(ByteBuffer.allocate(sizeOf(hash_name)).putLong(hash_name).array())
                    zipOutput.write(ByteBuffer.allocate(sizeOf(length)).putInt(length).array())
                    zipOutput.write(pass.toByteArray())
                }

                // zip checksum
                zipOutput.write(ByteBuffer.allocate(sizeOf(hash)).putLong(hash).array())

                // zip contents
                external_zip.inputStream().use {
                    it.copyTo(zipOutput)
                }
            }
        }
        return file
    }

}
