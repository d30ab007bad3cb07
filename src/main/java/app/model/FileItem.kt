package app.model

import app.util.formatFileSize
import app.util.logObject
import java.io.File
import java.io.RandomAccessFile

data class FileItem(
    val fileName: String,
    val fileSize: Int = 0,
    var fileState: FileState = FileStateNotDownloaded,
    var tag: String = "",
    var currentDownloading: Int = 0,
    var filePath: String = "",
    var isSaved: Boolean = false
) {
    private var position = 0L
    private var file: RandomAccessFile? = null
    private var LastPosition: Int = -1

    fun FormatSize(thousands: Boolean, bytes: Long? = null): String {
        return (bytes ?: fileSize.toLong()).formatFileSize(thousands)
    }

    fun getProgressText(thousands: Boolean): String {
        if (fileSize == 0) return FormatSize(thousands)
        val Portions = (position * 100 / fileSize).toInt()
        return FormatSize(thousands, position) + " / " + FormatSize(thousands) + " (" + Portions + "%)"
    }

    fun open() {
        try {
            position = 0
            LastPosition = -1;
            val fileName = File(filePath, fileName)
            if (fileName.exists()) fileName.delete()
            file = RandomAccessFile(fileName, "rw")
        } catch (e: Exception) {

        }
    }

    private val _FileName = fileName.substringBeforeLast(".")
    val _Ext = fileName.substringAfterLast(".")

    fun writeBytes(data: List<Byte>?){
        if (file == null) open()
        try {
            file?.seek(position)
            val bytes = data?.toByteArray()
            var sizeBuffer = bytes?.size ?: 0
            // never write past the expected file size
            if(sizeBuffer > fileSize- position) sizeBuffer = (fileSize - position).toInt()
            file?.write(if(bytes == null) null else bytes.copyOf(sizeBuffer))
            position = position + sizeBuffer
            if (fileSize.toLong() == position) file?.close()
            logObject(this, "countWrite=$position fileSize=$fileSize")
            currentDownloading = position.toInt()
        } catch (e: Exception) {

        }
    }
}
