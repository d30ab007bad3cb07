package app.archive

import app.crud.UriBytesReader
import app.util.bytesToString
import app.util.logObject
import app.util.parseDoubleOr
import ch_s.ru.ir2mpro.handmode.models.Cell
import L5.K0_2
import L5.i_2
import L5.m_2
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
        return try {
            // Any previous file at this path is deleted first, so after a failed save no earlier
            // result is left there.
            if (saveFile.exists()) saveFile.delete()

            // use closes the template stream in every case, including when an exception reaches
            // the outer catch and becomes the return value.
            inputStream.use { fileInputStream ->
                val listRequiredUid = mutableListOf<Cell>()

                val xlWb = K0_2(fileInputStream)
                // The call with 2 runs only when J1 returns 2 or more.
                if (xlWb.J1() >= 2) {
                    xlWb.X1(2)
                }

                val xlSheet = xlWb.M1(0)!!
                val mergedRegions = F5.c_2(0, 10000, 0, 10000)
                xlSheet.o1(mergedRegions, D5.H_2.NUMBER_STORED_AS_TEXT)
                // Counts cells that have no uid and colId 1. For example, three such cells give
                // ot_start 22 and pass 3 to r2, starting at template row 19.
                var startIndex = 0
                for (item in dataExcel) {
                    if (item.uid.isEmpty() && item.colId == 1) startIndex++
                }
                val ot_start = 19 + startIndex
                xlSheet.r2(19, ot_start, startIndex, true, true)

                // Only cells without uid go into this pass. Their rows are offset from row 18,
                // while cells with uid use their row index as given.
                for (cell in dataExcel) {
                    if (cell.uid.isEmpty()) {
                        listRequiredUid.add(cell)
                    }
                }

                for (superCell in listRequiredUid) {
                    // A fresh style is created per cell, so lock, format and colour settings never
                    // carry over from one cell to the next.
                    val xlDataFormat = xlWb.x1()
                    val xlStyle = xlWb.Z0()

                    val numRow = superCell.rowIndex
                    val numCol = superCell.colIndex
                    val format = CellFormat.TextFormat

                    // This first format and lock state are provisional; both are set again after
                    // the column rules below.
                    applyDataFormat(xlStyle!!, xlDataFormat!!, format)
                    xlStyle.setLocked(false)

                    var formatLocked: Boolean
                    var formatData: CellFormat = format
                    var dataText: String
                    // colIndex is zero-based, and the rules below use one-based column numbers.
                    val cellColInt = numCol + 1

                    if (cellColInt == 1) {
                        val tempData = superCell.dataText.trim()
                        dataText = tempData
                        formatLocked = true
                        formatData = CellFormat.NumberFormat
                    } else if (cellColInt == 2) {
                        var tempData = superCell.dataText.trim()
                        // Text that parses as a number gets GeneralFormat, anything else
                        // TextFormat.
                        formatData = if (!parseDoubleOr(tempData, false, Double.NaN).isNaN()) {
                            CellFormat.GeneralFormat
                        } else {
                            CellFormat.TextFormat
                        }
                        formatLocked = true
                        dataText = tempData
                    } else if (cellColInt != 3 && cellColInt != 4 &&
                        cellColInt != 6 && cellColInt !in 8..10
                    ) {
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
                            // In columns 13 and 14 a bare "0" is written as "0.0".
                            if (tempData == "0") tempData = "0.0"
                            dataText = tempData
                            formatData = CellFormat.TextFormat
                        } else {
                            // Columns not named in any rule are written empty and left unlocked.
                            formatLocked = false
                            formatData = CellFormat.TextFormat
                            dataText = ""
                        }
                    } else {
                        var tempData = superCell.dataText.trim()
                        formatData = if (!parseDoubleOr(tempData, false, Double.NaN).isNaN()) {
                            CellFormat.GeneralFormat
                        } else {
                            CellFormat.TextFormat
                        }
                        // An empty column 4 stays unlocked. Every other value in this group is
                        // locked.
                        formatLocked = if (cellColInt == 4 && tempData.isEmpty()) {
                            false
                        } else {
                            true
                        }
                        dataText = tempData
                    }

                    xlStyle.setLocked(formatLocked)
                    applyDataFormat(xlStyle, xlDataFormat, formatData)
                    setBackgroundColor(xlStyle, superCell.hexColor, D5.w_2.SOLID_FOREGROUND)

                    // When E1 returns null, the row is created with r1 at the same offset. The
                    // same create-if-absent rule applies to the cell below.
                    val row = xlSheet.E1(18 + numRow)
                        ?: xlSheet.r1(18 + numRow)
                    val createCell = row.L(numCol)
                        ?: row.i(numCol)
                    val keyIndex = true
                    val order = true
                    val bytes = true
                    val bytes2 = true

                    createCell.j(xlStyle)
                    createCell.r(dataText)
                    // All four sides get a thin border, with text wrapping on.
                    applyBorders(xlStyle, listOf(keyIndex, order, bytes, bytes2), D5.b_2.THIN, true)
                    F5.p_2.q(createCell, D5.Q_2.CENTER)
                    F5.p_2.m(createCell, D5.F_2.CENTER)
                }

                // Ячейки с uid: первая получает нижнюю границу, вторая дописывается к уже имеющемуся тексту
                dataExcel.filter { it.uid.isNotEmpty() }.forEachIndexed { index, superCell ->
                    val xlDataFormat = xlWb.x1()
                    val xlStyle = xlWb.Z0()

                    val numRow = superCell.rowIndex
                    val numCol = superCell.colIndex
                    // Cells with a negative row or column are skipped. Their position in the
                    // filtered list still counts, so later cells keep their indices.
                    if (numRow < 0 || numCol < 0) return@forEachIndexed

                    val tempData = superCell.dataText.trim()
                    val row = xlSheet.E1(numRow)
                        ?: xlSheet.r1(numRow)
                    val createCell = row.L(numCol)
                        ?: row.i(numCol)

                    var formatLocked: Boolean
                    var dataText: String
                    // Behaviour depends on the position among cells with uid. The first is
                    // bordered and locked, and the second is appended to the text already in its
                    // cell. From the third on, cells are unlocked, and only positions 2 to 4 are
                    // bordered.
                    if (index == 0) {
                        applyBorders(xlStyle!!, listOf(false, true, false, false))
                        dataText = tempData
                        formatLocked = true
                    } else if (index == 1) {
                        // If the existing text cannot be read, it is treated as empty, and only
                        // the new value is written.
                        val oldText = try {
                            createCell.n()
                        } catch (e: Exception) {
                            ""
                        }
                        dataText = "$oldText $tempData".trim()
                        formatLocked = true
                    } else {
                        if (index in 2..4) {
                            applyBorders(xlStyle!!, listOf(false, true, false, false))
                        }
                        dataText = tempData
                        formatLocked = false
                    }

                    xlStyle.setLocked(formatLocked)
                    createCell.j(xlStyle)
                    createCell.r(dataText)
                    applyDataFormat(xlStyle!!, xlDataFormat!!, CellFormat.GeneralFormat)
                    setBackgroundColor(xlStyle, superCell.hexColor, D5.w_2.SOLID_FOREGROUND)
                }

                xlSheet.U1(false)
                xlSheet.T1(false)
                xlSheet.V1(false)
                xlSheet.W1(false)
                xlSheet.X1(false)
                xlSheet.Y1(false)
                xlSheet.Z1(false)
                xlSheet.a2(false)
                xlSheet.Q1(false)
                xlSheet.R1(false)
                xlSheet.O1(false)
                xlSheet.P1(false)
                xlSheet.a2(false)
                xlSheet.M1(false)
                xlSheet.N1(false)
                xlSheet.S1(false)

                xlSheet.g2(bytesToString(UriBytesReader.read("YW5kcm9pZA==")))
                val file = saveFile
                try {
                    // A failure here is only logged, so the method still returns null as if it
                    // succeeded.
                    FileOutputStream(file).use { output -> xlWb.s1(output) }
                } catch (e: Exception) {
                    logObject(this@ExcelSheetWriter, "SAVE ERROR :: ${e.localizedMessage}")
                }
            }
            // null means success. Any other exception from the block is returned as its message.
            null
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    private fun applyBorders(
        style: D5.i_2,
        borders: List<Boolean> = listOf(true, true, true, true),
        style2: D5.b_2 = D5.b_2.THIN,
        style3: Boolean = true
    ) {
        // Positions 0 to 3 select the four border setters. Entries past index 3 are ignored, and
        // false leaves that side unchanged.
        for ((i, border) in borders.withIndex()) {
            if (border) when (i) {
                0 -> style.G(style2)
                1 -> style.x(style2)
                2 -> style.t(style2)
                3 -> style.u(style2)
            }
        }
        style.setWrapText(style3)
    }

    @Throws(I4.b_2::class)
    private fun setBackgroundColor(
        style: D5.i_2,
        hexColor: String,
        fillPattern: D5.w_2 = D5.w_2.SOLID_FOREGROUND
    ) {
        // '#' and surrounding spaces are removed first, so "#FF0000" and "FF0000" give the same
        // colour.
        val fillColor = J4.a_2.b(
            hexColor.replace("#", "").trim()
        )
        val color = m_2(fillColor, null)
        // The cast throws ClassCastException for any style that is not i_2.
        val xssfStyle = style as i_2
        xssfStyle.f0(color)
        xssfStyle.l(fillPattern)
    }

    private fun applyDataFormat(
        style: D5.i_2,
        format: D5.m_2,
        dataFormat: CellFormat
    ) {
        style.a(format.a(dataFormat.code))
    }

    // --- Внутренние типы ---

    private sealed class CellFormat(val code: String) {
        data object TextFormat : CellFormat("General") { override fun toString() = "Text" }
        data object NumberFormat : CellFormat("0") { override fun toString() = "Number" }
        data object GeneralFormat : CellFormat("@") { override fun toString() = "General" }
    }
}
