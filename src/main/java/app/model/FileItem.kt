/*
 * Tracks one file being received: its expected size, state and progress, and writes incoming byte
 * chunks one after another into a file under filePath. The first writeBytes call opens the file,
 * and position advances with each chunk until exactly fileSize bytes are written, when the file is
 * closed.
 */
package app.model

import app.util.formatFileSize
import app.util.logObject
import java.io.File
import java.io.RandomAccessFile

data class FileItem(
    val fileName: String,
    val fileSize: Int = 0,
    var fileState: FileState = FileStateNotDownloaded.INSTANCE,
    var tag: String = "",
    var currentDownloading: Int = 0,
    var filePath: String = "",
    var isSaved: Boolean = false
) {
    private var position = 0L
    private var file: RandomAccessFile? = null
    private var LastPosition: Int = -1

    fun formatSize(thousands: Boolean, bytes: Long? = null): String {
        return formatFileSize(bytes ?: fileSize.toLong(), thousands)
    }

    fun getProgressText(thousands: Boolean): String {
        if (fileSize == 0) return formatSize(thousands)
        // Percent comes from bytes written so far; for example, 512 of 2048 bytes gives 25.
        val percent = (position * 100 / fileSize).toInt()
        return formatSize(thousands, position) + " / " + formatSize(thousands) + " (" + percent + "%)"
    }

    fun open() {
        position = 0
        LastPosition = -1;
        val fileName = File(filePath, fileName)
        // Deleting any old copy first makes each download start from an empty file instead of
        // writing over earlier content.
        if (fileName.exists()) fileName.delete()
        file = RandomAccessFile(fileName, "rw")
    }

    private val _FileName = fileName.substringBeforeLast(".")
    fun getExtension() = fileName.substringAfterLast(".")

    fun writeBytes(data: ByteArray?){
        // A repeated packet carries no data and writes nothing.
        if (data == null) return
        if (file == null) open()
        file?.seek(position)
        var sizeBuffer = data.size
        // never write past the expected file size
        if(sizeBuffer > fileSize- position) sizeBuffer = (fileSize - position).toInt()
        file?.write(data.copyOf(sizeBuffer))
        position = position + sizeBuffer
        // The file closes only when position equals fileSize exactly.
        if (fileSize.toLong() == position) file?.close()
        logObject(this, "countWrite=$position fileSize=$fileSize")
        // currentDownloading mirrors position as an Int after every write.
        currentDownloading = position.toInt()
    }
}
