/*
 * Fills an Excel template with a list of cells and saves the result as a protected workbook.
 * generateSheet opens the stream as an XSSFWorkbook, works on the first sheet, and shifts template
 * rows down to make room. It writes cells without a uid at an offset of 18 rows and cells with a
 * uid at their own row index, giving each cell a new style built by applyDataFormat,
 * setBackgroundColor and applyBorders. It then sets the sheet protection flags, calls protectSheet
 * and writes the workbook to saveFile. Any exception is turned into the returned message, and
 * success returns null.
 */
package app.archive

import app.crud.UriBytesReader
import app.util.bytesToString
import app.util.logObject
import app.util.parseDoubleOrDefault
import ch_s.ru.ir2mpro.handmode.models.Cell
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xssf.usermodel.XSSFCellStyle
import org.apache.poi.xssf.usermodel.XSSFColor
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/** Генерация итогового Excel-листа из шаблона и введённых данных. */
class ExcelSheetWriter {

    /**
     * Открывает [inputStream] как шаблон, заполняет его данными из [dataExcel]
     * и сохраняет результат в [saveFile].
     *
     * @return null при успехе или сообщение об ошибке.
     */
    fun generateSheet(
        inputStream: InputStream,
        saveFile: File,
        dataExcel: List<Cell>
    ): String? {
        // The outer try catches everything thrown below, including decode errors from
        // setBackgroundColor and the rethrown write error, and returns its localized message.
        return try {
            // Any earlier output is removed before the new workbook is written to the same path.
            if (saveFile.exists()) saveFile.delete()

            // use closes the template stream when the block ends, whether it returns or throws.
            inputStream.use { fileInputStream ->
                val listRequiredUid = mutableListOf<Cell>()

                val xlWb = XSSFWorkbook(fileInputStream)
                // The call with 2 runs only when getNumberOfSheets returns 3 or more.
                if (xlWb.getNumberOfSheets() > 2) {
                    xlWb.removeSheetAt(2)
                }

                val xlSheet = xlWb.getSheetAt(0)!!
                // The range covers rows and columns 0 to 10000, so the NUMBER_STORED_AS_TEXT
                // warning is suppressed for the numeric strings that setCellValue(String) stores
                // below.
                val mergedRegions = org.apache.poi.ss.util.CellRangeAddress(0, 10000, 0, 10000)
                xlSheet.addIgnoredErrors(mergedRegions, org.apache.poi.ss.usermodel.IgnoredErrorType.NUMBER_STORED_AS_TEXT)
                // Counts cells that have no uid and colId 1. For example, three such cells give
                // ot_start 22 and pass 3 to shiftRows, starting at template row 19.
                var startIndex = 0
                for (item in dataExcel) {
                    if (item.uid.isEmpty() && item.colId == 1) startIndex++
                }
                val ot_start = 19 + startIndex
                // Template rows from 19 to ot_start move down by startIndex, and the true flags
                // copy row heights and reset the heights of the original rows.
                xlSheet.shiftRows(19, ot_start, startIndex, true, true)

                // Cells without a uid are collected in input order; they form the body rows, while
                // cells with a uid are handled in the second pass.
                for (cell in dataExcel) {
                    if (cell.uid.isEmpty()) {
                        listRequiredUid.add(cell)
                    }
                }

                for (superCell in listRequiredUid) {
                    // Each cell gets its own style and data format, so a lock or colour set for
                    // one cell does not change any other cell.
                    val xlDataFormat = xlWb.createDataFormat()
                    val xlStyle = xlWb.createCellStyle()

                    val numRow = superCell.rowIndex
                    val numCol = superCell.colIndex
                    val format = CellFormat.TextFormat

                    // This first format and lock state are provisional, because the values chosen
                    // by the column branches are applied again before the cell is written.
                    applyDataFormat(xlStyle!!, xlDataFormat!!, format)
                    xlStyle.setLocked(false)

                    var formatLocked: Boolean
                    var formatData: CellFormat = format
                    var dataText: String
                    // Columns are numbered from 1 here, so colIndex 0 becomes column 1.
                    val cellColInt = numCol + 1

                    // Column 1 is trimmed, locked and given NumberFormat.
                    if (cellColInt == 1) {
                        val tempData = superCell.dataText.trim()
                        dataText = tempData
                        formatLocked = true
                        formatData = CellFormat.NumberFormat
                    } else if (cellColInt == 2) {
                        var tempData = superCell.dataText.trim()
                        formatData = if (!tempData.parseDoubleOrDefault(false, Double.NaN).isNaN()) {
                            CellFormat.GeneralFormat
                        } else {
                            CellFormat.TextFormat
                        }
                        formatLocked = true
                        dataText = tempData
                    } else if (cellColInt != 3 && cellColInt != 4 &&
                        cellColInt != 6 && cellColInt !in 8..10
                    ) {
                        // Columns other than 3, 4, 6 and 8 to 10 land here, with 11, 12, 17 and 18
                        // written as locked text.
                        if (cellColInt == 11 || cellColInt == 12 ||
                            cellColInt == 17 || cellColInt == 18
                        ) {
                            var tempData = superCell.dataText.trim()
                            dataText = tempData
                            formatLocked = true
                            formatData = CellFormat.TextFormat
                        } else if (cellColInt == 13 || cellColInt == 14) {
                            formatLocked = true
                            var tempData = superCell.dataText.trim()
                            // A plain "0" is written as "0.0"; for example, colIndex 12 gives
                            // column 13, and text "0" is stored as "0.0".
                            if (tempData == "0") tempData = "0.0"
                            dataText = tempData
                            formatData = CellFormat.TextFormat
                        } else {
                            // Every remaining column, such as 5, 7, 15, 16 or 19 and above, is
                            // left empty and unlocked, whatever text the cell carried.
                            formatLocked = false
                            formatData = CellFormat.TextFormat
                            dataText = ""
                        }
                    } else {
                        // Columns 3, 4, 6 and 8 to 10 use the same numeric test as column 2 to
                        // choose between GeneralFormat and TextFormat.
                        var tempData = superCell.dataText.trim()
                        formatData = if (!tempData.parseDoubleOrDefault(false, Double.NaN).isNaN()) {
                            CellFormat.GeneralFormat
                        } else {
                            CellFormat.TextFormat
                        }
                        // Only an empty column 4 stays unlocked, so it can still be edited after
                        // protection; any other column in this branch is locked.
                        formatLocked = if (cellColInt == 4 && tempData.isEmpty()) {
                            false
                        } else {
                            true
                        }
                        dataText = tempData
                    }

                    xlStyle.setLocked(formatLocked)
                    applyDataFormat(xlStyle, xlDataFormat, formatData)
                    // hexColor is decoded to RGB bytes, and a value that is not valid hex throws
                    // here and ends generateSheet with an error message.
                    setBackgroundColor(xlStyle, superCell.hexColor, org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND)

                    // When getRow returns null, the row is created with createRow at the same offset. The
                    // same create-if-absent rule applies to the cell below.
                    val row = xlSheet.getRow(18 + numRow)
                        ?: xlSheet.createRow(18 + numRow)
                    val createCell = row.getCell(numCol)
                        ?: row.createCell(numCol)
                    // All four flags are true, so applyBorders draws the left, bottom, right and
                    // top borders.
                    val keyIndex = true
                    val order = true
                    val bytes = true
                    val bytes2 = true

                    createCell.setCellStyle(xlStyle)
                    createCell.setCellValue(dataText)
                    // The thin borders and wrap text are set on the style after setCellStyle,
                    // which works because the cell holds the style object.
                    applyBorders(xlStyle, listOf(keyIndex, order, bytes, bytes2), org.apache.poi.ss.usermodel.BorderStyle.THIN, true)
                    // CellUtil sets the alignment through the workbook's style lookup, so the cell
                    // may end up with a matching or newly created style that has centred
                    // alignment.
                    org.apache.poi.ss.util.CellUtil.setAlignment(createCell, org.apache.poi.ss.usermodel.HorizontalAlignment.CENTER)
                    org.apache.poi.ss.util.CellUtil.setVerticalAlignment(createCell, org.apache.poi.ss.usermodel.VerticalAlignment.CENTER)
                }

                // Ячейки с uid: первая получает нижнюю границу, вторая дописывается к уже имеющемуся тексту
                dataExcel.filter { it.uid.isNotEmpty() }.forEachIndexed { index, superCell ->
                    val xlDataFormat = xlWb.createDataFormat()
                    val xlStyle = xlWb.createCellStyle()

                    val numRow = superCell.rowIndex
                    val numCol = superCell.colIndex
                    // Cells with a negative row or column are skipped without being written.
                    if (numRow < 0 || numCol < 0) return@forEachIndexed

                    val tempData = superCell.dataText.trim()
                    val row = xlSheet.getRow(numRow)
                        ?: xlSheet.createRow(numRow)
                    val createCell = row.getCell(numCol)
                        ?: row.createCell(numCol)

                    var formatLocked: Boolean
                    var dataText: String
                    if (index == 0) {
                        // The first uid cell gets only a bottom border and keeps its text as
                        // given.
                        applyBorders(xlStyle!!, listOf(false, true, false, false))
                        dataText = tempData
                        formatLocked = true
                    } else if (index == 1) {
                        // Reading a non-string cell throws, and the catch treats that as empty
                        // text.
                        val oldText = try {
                            createCell.getStringCellValue()
                        } catch (e: Exception) {
                            ""
                        }
                        // The new text is appended after a space; an existing "A" and new "B" give
                        // "A B", and an empty old value gives "B".
                        dataText = "$oldText $tempData".trim()
                        formatLocked = true
                    } else {
                        // Cells three to five get a bottom border, and every cell from the third
                        // on is unlocked.
                        if (index in 2..4) {
                            applyBorders(xlStyle!!, listOf(false, true, false, false))
                        }
                        dataText = tempData
                        formatLocked = false
                    }

                    xlStyle.setLocked(formatLocked)
                    createCell.setCellStyle(xlStyle)
                    createCell.setCellValue(dataText)
                    applyDataFormat(xlStyle!!, xlDataFormat!!, CellFormat.GeneralFormat)
                    setBackgroundColor(xlStyle, superCell.hexColor, org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND)
                }

                // Each flag is set to false before protectSheet turns on protection.
                xlSheet.lockInsertRows(false)
                xlSheet.lockInsertHyperlinks(false)
                xlSheet.lockPivotTables(false)
                xlSheet.lockSort(false)
                xlSheet.lockObjects(false)
                xlSheet.lockScenarios(false)
                xlSheet.lockSelectLockedCells(false)
                xlSheet.lockSelectUnlockedCells(false)
                xlSheet.lockFormatColumns(false)
                xlSheet.lockFormatRows(false)
                xlSheet.lockDeleteRows(false)
                xlSheet.lockFormatCells(false)
                xlSheet.lockSelectUnlockedCells(false)
                xlSheet.lockAutoFilter(false)
                xlSheet.lockDeleteColumns(false)
                xlSheet.lockInsertColumns(false)

                // The protection password is the string produced by UriBytesReader.read for the
                // fixed argument, converted by bytesToString.
                xlSheet.protectSheet(UriBytesReader.read("YW5kcm9pZA==").bytesToString())
                val file = saveFile
                try {
                    // A failure here is logged and rethrown, so its message is returned.
                    FileOutputStream(file).use { output -> xlWb.write(output) }
                } catch (e: Exception) {
                    this@ExcelSheetWriter.logObject("SAVE ERROR :: ${e.localizedMessage}")
                    throw e
                }
            }
            null
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    private fun applyBorders(
        style: org.apache.poi.ss.usermodel.CellStyle,
        borders: List<Boolean> = listOf(true, true, true, true),
        style2: org.apache.poi.ss.usermodel.BorderStyle = org.apache.poi.ss.usermodel.BorderStyle.THIN,
        style3: Boolean = true
    ) {
        // Position 0 is left, 1 is bottom, 2 is right and 3 is top, and entries after position 3
        // are ignored; for example, listOf(false, true, false, false) draws only a bottom border.
        for ((i, border) in borders.withIndex()) {
            if (border) when (i) {
                0 -> style.setBorderLeft(style2)
                1 -> style.setBorderBottom(style2)
                2 -> style.setBorderRight(style2)
                3 -> style.setBorderTop(style2)
            }
        }
        // Wrap text is set even when no border flag is true.
        style.setWrapText(style3)
    }

    @Throws(org.apache.commons.codec.DecoderException::class)
    private fun setBackgroundColor(
        style: org.apache.poi.ss.usermodel.CellStyle,
        hexColor: String,
        fillPattern: org.apache.poi.ss.usermodel.FillPatternType = org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND
    ) {
        // Hex.decodeHex throws DecoderException for an odd number of digits or a non-hex
        // character; for example, "#FF8000" becomes the three bytes FF, 80 and 00.
        val fillColor = org.apache.commons.codec.binary.Hex.decodeHex(
            hexColor.replace("#", "").trim()
        )
        val color = XSSFColor(fillColor, null)
        // The cast throws ClassCastException for any style that is not XSSFCellStyle.
        val xssfStyle = style as XSSFCellStyle
        xssfStyle.setFillForegroundColor(color)
        xssfStyle.setFillPattern(fillPattern)
    }

    private fun applyDataFormat(
        style: org.apache.poi.ss.usermodel.CellStyle,
        format: org.apache.poi.ss.usermodel.DataFormat,
        dataFormat: CellFormat
    ) {
        // getFormat returns the index for the format string and adds the format to the workbook if
        // it is not there yet.
        style.setDataFormat(format.getFormat(dataFormat.code))
    }

    // --- Внутренние типы ---

    private sealed class CellFormat(val code: String) {
        data object TextFormat : CellFormat("General") { override fun toString() = "Text" }
        data object NumberFormat : CellFormat("0") { override fun toString() = "Number" }
        data object GeneralFormat : CellFormat("@") { override fun toString() = "General" }
    }
}
