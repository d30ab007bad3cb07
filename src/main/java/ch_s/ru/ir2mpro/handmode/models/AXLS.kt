/*
 * Parses a length-prefixed binary spreadsheet from a file path or byte array into an AXLS with its
 * cells, or returns a single requested Cell, and renders the cells as HTML table rows. loadBytes
 * turns the source into a mutable byte list. readBlock consumes that list from the front, so
 * parseAxls must read the header and cell blocks in exactly their stored order. The companion also
 * provides Deflate-plus-Base64 compression, its inverse, and small filename and string helpers.
 */
package ch_s.ru.ir2mpro.handmode.models

import com.squareup.moshi.JsonClass
import items.ListItem
import org.apache.commons.codec.binary.Base64
import app.util.bytesToInt
import app.util.bytesToString
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.zip.Deflater
import java.util.zip.Inflater

@JsonClass(generateAdapter = true)
data class AXLS (
    val version: Int,
    val fileName: String,
    val extension: String,
    val reportUID: String,
    val rowCount: Int,
    val colCount: Int,
    val cells: List<Cell>     // Список ячеек
) {
    companion object : ListItem {
        private val axlsClass = AXLS::class.java

        override fun itemType(): Int {
            return viewType
        }

        /**
         * Первые 4 байта списка — длина блока. При [withoutSizeIndicator] возвращает только их,
         * иначе — следующие за ними байты блока. Прочитанные байты удаляются из списка.
         */
        private fun readBlock(byteList: MutableList<Byte>, withoutSizeIndicator: Boolean = false): ByteArray {
            // The four size bytes are reversed before bytesToInt sees them. When
            // withoutSizeIndicator is true, these reversed bytes are the value itself, which is
            // how the version, counts and colours are read.
            val sizeByteArray = byteList.take(4).reversed().toByteArray()
            // Removing from the front leaves the list positioned at the next block. Fewer than
            // four remaining bytes makes removeAt throw, and parseAxls turns that into null.
            repeat(4) { byteList.removeAt(0) }
            if (withoutSizeIndicator) return sizeByteArray
            // Example: if the size decodes to 5, the next 5 bytes are returned and 9 bytes in
            // total leave the list.
            val size = bytesToInt(sizeByteArray)
            val res = byteList.take(size).toByteArray()
            repeat(size) { byteList.removeAt(0) }
            return res
        }

        /**
         * A String is treated as a file path and a ByteArray is copied into a new list; any other
         * type yields null. A missing or unreadable file throws, which parseAxls catches.
         */
        private fun loadBytes(source: Any): MutableList<Byte>? {
            return when (source) {
                is String -> {
                    val file = File(source)

                    FileInputStream(file).use { fis ->
                        ByteArrayOutputStream().use { baos ->
                            val buffer = ByteArray(8192)
                            var len: Int
                            while (fis.read(buffer).also { len = it } != -1) {
                                // Only the first len bytes are written, because the last read can
                                // fill the buffer only partly.
                                baos.write(buffer.copyOfRange(0, len))
                            }
                            baos.toByteArray().toMutableList()
                        }
                    }

                }
                is ByteArray -> source.toMutableList()
                else -> null
            }
        }

        /**
         * <p><b>parseAxls</b></p>
         * <p>[path] - сам документ в байтах или путь к файлу</p>
         * <p>Возвращает null или объект [AXLS], или объект [Cell]</p>
         */
        fun parseAxls(path: Any /*String path or ByteArray*/, cellAddress: String = ""): Any? {
            // Any exception, such as truncated input or an unreadable file, is reported as null
            // rather than thrown.
            try {
                val byteList = loadBytes(path) ?: return null

                // The header order is fixed: version, fileName, extension, reportUID, rowCount,
                // colCount, each read as one block in sequence.
                val version = bytesToInt(readBlock(byteList, true))
                val fileName = bytesToString(readBlock(byteList))
                val extension = bytesToString(readBlock(byteList))
                // Parsing stops before the rest of the header when the extension block is not
                // exactly axls.
                if (extension != "axls") return null
                val reportUID = bytesToString(readBlock(byteList))
                val rowCount = bytesToInt(readBlock(byteList, true))
                val colCount = bytesToInt(readBlock(byteList, true))

                val axls = AXLS(
                    version,
                    fileName,
                    extension,
                    reportUID,
                    rowCount,
                    colCount,
                    emptyList()
                )

                val cells = mutableListOf<Cell>()
                // Cells follow the header row by row, with columns inside each row, both numbered
                // from 1. Each cell is four blocks: text, background colour, font colour and
                // style. A count of 0 or less leaves the loops empty and yields an AXLS with no
                // cells.
                for (rowId in 1..rowCount) {
                    for (colId in 1..colCount) {
                        val data = bytesToString(readBlock(byteList)).trim()
                        val bgColor = bytesToInt(readBlock(byteList, true))
                        val fontColor = bytesToInt(readBlock(byteList, true))
                        val style = bytesToString(readBlock(byteList)).trim()
                        val cell = Cell(rowId, colId, data, bgColor, fontColor, style)
                        // When cellAddress matches, that Cell is returned at once and the
                        // remaining bytes are never read, so the result type depends on this
                        // argument.
                        if (cellAddress == cell.address) return cell.copy()
                        cells.add(cell)
                    }
                }
                // The header object was built with an empty list and is copied here with the
                // collected cells.
                return axls.copy(cells = cells.toList())
            } catch (_: Exception) {
                return null
            }
        }

        /**
         * Deflates the whole input in one pass and returns it Base64-encoded. The buffer of four
         * times the input size plus one byte is never empty, so even empty input completes.
         * decompress reverses this.
         */
        fun compress(input: ByteArray): String {
            val output = ByteArrayOutputStream()
            val buffer = ByteArray(input.size * 4 + 1)
            val compressor = Deflater()
            compressor.setInput(input)
            compressor.finish()
            while (!compressor.finished()) {
                val compressedSize = compressor.deflate(buffer)
                output.write(buffer, 0, compressedSize)
            }
            // Releases the Deflater's native resources; the compressor cannot be used after this.
            compressor.end()
            return Base64.encodeBase64String(output.toByteArray())
        }

        /**
         * Base64-decodes the input, then inflates it chunk by chunk until inflate reports that it
         * produced zero bytes.
         */
        fun decompress(input: String): ByteArray {
            val decompressor = Inflater()
            val resultByteArray = ByteArrayOutputStream().use { output ->
                val buffer = ByteArray(8192)
                decompressor.setInput(Base64.decodeBase64(input))
                var count = -1
                while (count != 0) {
                    count = decompressor.inflate(buffer)
                    output.write(buffer, 0, count)
                }
                decompressor.end()
                output.toByteArray()
            }
            return resultByteArray
        }

        /**
         * Builds one tr per row from 1 to rowCount. Each line in html that opens a tr whose class
         * contains _dataRow is replaced, from that tr to the end of the line, by all the built
         * rows. Any failure returns an empty string.
         */
        fun fillHtmlRows(html: String, axls: AXLS): String {
            return try {
                val htmlData = buildString {
                    (1..axls.rowCount).forEach { rowId ->
                        append(" <tr align=\"center\" valign=\"center\" style=\"font-size: 11pt\">")
                        appendLine()
                        for (colId in 1..axls.colCount) {
                            // Only cells with mergeRow above 0 are written, and mergeRow becomes
                            // the rowspan. Example: mergeRow 2 produces rowspan="2", while a cell
                            // with mergeRow 0 emits no td.
                            val cell = axls.cells.firstOrNull { it.rowId == rowId && it.colId == colId && it.mergeRow > 0}
                            cell?.let {cl ->
                                append("<td rowspan=\"${cl.mergeRow}\" ${cl.bgColor}>${escapeHtml(cl.data)}</td>")
                                appendLine()
                            }
                        }
                        append("</tr>")
                        appendLine()
                    }
                }
                // Dot does not match line breaks, so each match ends at the end of its line.
                // escapeReplacement keeps $ and backslashes in cell text from being read as group
                // references.
                val regexForDetRows = Regex("<tr.*class\\s*=\\s*[\"'].*_dataRow.*[\"']\\s*>(.*)")
                html.replace(regexForDetRows, Regex.escapeReplacement(htmlData))
            } catch (_: Exception) { "" }
        }

        /**
         * Replaces the five HTML special characters with entities; for example, a<b becomes
         * a&lt;b.
         */
        private fun escapeHtml(text: String): String {
            return buildString(text.length) {
                for (ch in text) {
                    when (ch) {
                        '&' -> append("&amp;")
                        '<' -> append("&lt;")
                        '>' -> append("&gt;")
                        '"' -> append("&quot;")
                        '\'' -> append("&#39;")
                        else -> append(ch)
                    }
                }
            }
        }

        /**
         * Removes the last .axls and everything after it. For example, report.axls gives report,
         * and a name without .axls comes back unchanged.
         */
        fun stripExtension(fileName: String): String {
            return fileName.substringBeforeLast(".axls")
        }

        /**
         * Example: a and b give a;b. Arguments are not escaped, and calling with no arguments
         * gives an empty string.
         */
        fun joinStrings(vararg strings: String): String {
            return strings.joinToString(";")
        }
    }
}
