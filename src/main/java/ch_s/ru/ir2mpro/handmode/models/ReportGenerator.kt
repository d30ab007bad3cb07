/*
 * Turns the places and measures collected through addPlace into one of six statement tables and
 * writes it to a file. Each public generate method only picks a header, a row builder and a kind
 * index. build selects the pairs for an id, numbers the rows, adds the title lines and hands the
 * report to writeExcel or writePdf, then reports through the callbacks. Entries stay in places, so
 * each report sees every place added so far.
 */
package ch_s.ru.ir2mpro.handmode.models

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import app.archive.ExcelSheetWriter
import app.resources.ResourceStrings
import app.util.getFileUri
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds the hand-mode reports (statements) of one sheet from the places and measure types given
 * through [addPlace]. The report is saved as xlsx (through [ExcelSheetWriter]) or as a plain PDF
 * under the app's external files dir, folder "Reports"; the saved path goes to onInfo, any
 * exception's message to onErr.
 */
class ReportGenerator(private val context: Context, private val settings: ResourceStrings) {

    private val places = mutableListOf<Pair<HMPlace, List<HMTypeMeasure>>>()

    /** Title lines (above the table), the column headers and the table rows of one report. */
    private class Report(val name: String, val lines: List<String>, val header: List<String>, val rows: List<List<String>>)

    fun addPlace(place: HMPlace, measures: List<HMTypeMeasure>) {
        // Stores a copy of the measure list, so later changes to the caller's list do not reach
        // the reports.
        places.add(place to measures.toList())
    }

    /** Statement of the pipeline potentials: every measure with its date and up to three values. */
    fun generateReport(user: HandModeUser?, id: Long, pipeline: PipelineType,
                       onErr: (String?) -> Unit, onInfo: (String?) -> Unit) {
        // Eight columns: number, place, name, date, three values and remarks. The row builder
        // returns the seven after the number, which build prepends.
        build(user, id, 0, "Report", null, pipeline, onErr, onInfo,
            listOf(NUMBER, heads(0), heads(1), settings.getDateTimeTitle()) + valueHeads(3) + settings.getNoteSituationLabel()
        ) { place, tm -> listOf(placeText(place), tm.name, tm.formatDate(0)) + results(tm, 3) + remarks(place) }
    }

    /** Statement of the protective casings: device number and the first two values. */
    fun generateProtectSkinReport(user: HandModeUser?, id: Long, pipeline: PipelineType,
                                  onErr: (String?) -> Unit, onInfo: (String?) -> Unit) {
        build(user, id, 1, "ProtectSkin", null, pipeline, onErr, onInfo,
            listOf(NUMBER, heads(0), heads(1), settings.device()) + valueHeads(2) + settings.getNoteSituationLabel()
        ) { place, tm -> listOf(placeText(place), tm.name, tm.deviceNumber) + results(tm, 2) + remarks(place) }
    }

    /** Statement of the protector installations: the shunt of each measure and its values. */
    fun generateProtectGuardReport(user: HandModeUser?, id: Long, pipeline: PipelineType,
                                   onErr: (String?) -> Unit, onInfo: (String?) -> Unit) {
        // Seven columns, with the measure's formatted shunt text in the third under the header
        // shuntHead builds.
        build(user, id, 2, "ProtectGuard", null, pipeline, onErr, onInfo,
            listOf(NUMBER, heads(0), heads(1), shuntHead()) + valueHeads(3)
        ) { place, tm -> listOf(placeText(place), tm.name, tm.formatMeasure(settings.measurementStatusOptions())) + results(tm, 3) }
    }

    /** Statement grouped by measure type: rows ordered by the type's name, then by place. */
    fun generateTypeMeasureReport(user: HandModeUser?, id: Long, pipeline: PipelineType,
                                  onErr: (String?) -> Unit, onInfo: (String?) -> Unit) {
        // Place and name headers are swapped to match the row, which starts with the name.
        // sortedBy is stable, so equal names keep select's order, which is the order the places
        // were added.
        build(user, id, 3, "TypeMeasure", null, pipeline, onErr, onInfo,
            listOf(NUMBER, heads(1), heads(0), settings.getDateTimeTitle()) + valueHeads(1),
            sortBy = { it.second.name }
        ) { place, tm -> listOf(tm.name, placeText(place), tm.formatDate(0)) + results(tm, 1) }
    }

    /** Statement of the technological sites of [sheet]: the measure's description, device and values. */
    fun generateTechnologyPlaceReport(user: HandModeUser?, id: Long, sheet: HMSheet?, pipeline: PipelineType,
                                      onErr: (String?) -> Unit, onInfo: (String?) -> Unit) {
        // Name and description share one cell on two lines; an empty one is dropped, so no blank
        // line remains.
        build(user, id, 4, "TechnologyPlace", sheet, pipeline, onErr, onInfo,
            listOf(NUMBER, heads(0), heads(1), settings.device()) + valueHeads(3)
        ) { place, tm ->
            listOf(placeText(place), listOf(tm.name, tm.description).filter { it.isNotEmpty() }.joinToString("\n"), tm.deviceNumber) +
                results(tm, 3)
        }
    }

    /** The extra statement: the raw stored lines of each measure besides its date. */
    fun generateExtraReport(user: HandModeUser?, id: Long, sheet: HMSheet?, pipeline: PipelineType,
                            onErr: (String?) -> Unit, onInfo: (String?) -> Unit) {
        build(user, id, 5, "Extra", sheet, pipeline, onErr, onInfo,
            listOf(NUMBER, heads(0), heads(1), settings.getDateTimeTitle(), heads(2), settings.getNoteSituationLabel())
        ) { place, tm -> listOf(placeText(place), tm.name, tm.formatDate(0), tm.valueMeasure.joinToString("\n"), remarks(place)) }
    }

    // ---- rows ----

    /**
     * The places of the sheet [id] (or the place [id]); when none matches, the measure [id] with
     * its place.
     */
    private fun select(id: Long): List<Pair<HMPlace, HMTypeMeasure>> {
        // A place matches as a sheet member through parentId or by its own id. For example, id 7
        // takes every place with parentId 7 plus place 7 itself, with all their measures.
        val hit = places.filter { (place, _) -> place.parentId == id || place.id == id }
        if (hit.isNotEmpty()) return hit.flatMap { (place, list) -> list.map { place to it } }
        // The id is taken as a measure id only when no place matched, so a measure whose id equals
        // a place or sheet id is not reached this way.
        return places.flatMap { (place, list) -> list.filter { it.id == id }.map { place to it } }
    }

    /**
     * A missing header index gives an empty string in place of an exception.
     */
    private fun heads(index: Int): String = settings.getValueUnitFormatsHeaders().getOrElse(index) { "" }

    private fun valueHeads(count: Int): List<String> =
        if (count == 1) listOf(heads(2)) else (1..count).map { "${heads(2)} ($it)" }

    // The shunt text of measurementStatusOptions without its placeholder, e.g. "Шунт А".
    private fun shuntHead(): String =
        settings.measurementStatusOptions().getOrElse(5) { "" }.replace("%s", "").split(" ").filter { it.isNotEmpty() }.joinToString(" ")

    private fun placeText(place: HMPlace): String = place.joinPlaceNames()

    private fun remarks(place: HMPlace): String = place.listRemark.filter { it.isNotEmpty() }.joinToString("\n")

    /** The first [count] results of [tm]; a measure without a first range has just one. */
    private fun results(tm: HMTypeMeasure, count: Int): List<String> {
        val units = arrayOf<String?>(*settings.measurementStatusOptions())
        // The average flag is set only for measures whose uid is "idSDZ".
        val average = tm.uid == "idSDZ"
        val n = if (tm.hasNoFirstValue) 1 else count
        // Always returns count cells so rows keep the header's width. For example, count 3 with
        // hasNoFirstValue gives the first result followed by two empty strings.
        return (1..count).map { if (it <= n) tm.formatResult(it, units, average, false) else "" }
    }

    private fun userLines(user: HandModeUser?): List<String> {
        if (user == null) return emptyList()
        val fields = listOf(user.nameOST, user.nameRNU, user.nameStation, user.subdivision, user.status,
            user.firstName, user.secondName, user.lastName)
        val formats = settings.infoFieldFormats()
        // The index i stays the field's position, so format i always goes with field i; empty
        // fields and fields without a format add no line.
        return fields.mapIndexedNotNull { i, s -> if (s.isEmpty()) null else formats.getOrNull(i)?.format(s) }
    }

    private fun build(
        user: HandModeUser?, id: Long, kindIndex: Int, name: String, sheet: HMSheet?, pipeline: PipelineType,
        onErr: (String?) -> Unit, onInfo: (String?) -> Unit, header: List<String>,
        sortBy: ((Pair<HMPlace, HMTypeMeasure>) -> String)? = null,
        row: (HMPlace, HMTypeMeasure) -> List<String>,
    ) {
        try {
            // Sorting comes before numbering, so the row numbers follow the sorted order.
            val selected = select(id).let { list -> if (sortBy != null) list.sortedBy(sortBy) else list }
            if (selected.isEmpty()) {
                onErr(settings.getNoDataErrorMessage())
                // An empty selection writes no file and never calls onInfo.
                return
            }
            val rows = selected.mapIndexed { i, (place, tm) -> listOf((i + 1).toString()) + row(place, tm) }
            val now = Date()
            // The statement title comes from kindIndex, falling back to name. The sheet line
            // appears only when a sheet is given, followed by the creation time and the user
            // lines.
            val lines = listOfNotNull(
                settings.getStatementTypes().getOrElse(kindIndex) { name },
                sheet?.let { listOf(it.name, it.description).filter { s -> s.isNotEmpty() }.joinToString(" — ") },
                settings.getDateTimeTitle() + ": " + SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(now),
            ) + userLines(user)
            val report = Report(name, lines, header, rows)
            // Falls back to internal storage when no external files dir is available; mkdirs
            // leaves an existing folder as it is.
            val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "Reports").apply { mkdirs() }
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now)
            // One moment feeds both the title line and the file stamp, so they agree. A PDF Report
            // for id 42 is named Report_42_, then the stamp, then .pdf, and Locale.US keeps the
            // stamp's digits ASCII.
            val file = File(dir, "${name}_${id}_$stamp" + if (pipeline == PipelineType.PDF) ".pdf" else ".xlsx")
            when (pipeline) {
                PipelineType.PDF -> writePdf(report, file)
                PipelineType.ExcelPipeline, PipelineType.ExcelPipelineShared -> {
                    val error = writeExcel(report, file)
                    if (error != null) {
                        onErr(error)
                        // A failed write calls onErr with the writer's message and skips both
                        // sharing and onInfo.
                        return
                    }
                    if (pipeline == PipelineType.ExcelPipelineShared) share(file)
                }
            }
            onInfo(settings.getCommandDoneMessage() + "\n" + file.absolutePath)
        } catch (e: Exception) {
            // Any exception, from building, writing or sharing, ends in onErr; one without a
            // message falls back to the unknown-error text.
            onErr(e.localizedMessage ?: settings.getUnknownErrorMessage())
        }
    }

    // ---- output ----

    /**
     * The title lines go into a blank template workbook; the header and the rows go through
     * [ExcelSheetWriter] as cells without uid (placed from template row 19 on). The writer keeps
     * data only in some columns, so the fields take [DATA_COLS] and the other columns are hidden.
     */
    private fun writeExcel(report: Report, file: File): String? {
        val template = XSSFWorkbook().use { wb ->
            val sheet = wb.createSheet(report.name)
            // Title lines go in column B, one per row from the top.
            report.lines.forEachIndexed { i, text -> sheet.createRow(i).createCell(1).setCellValue(text) }
            // Widths are in 1/256 of a character: 6 characters for the number column and 24 for
            // the others. DATA_COLS is 1-based and POI's columns are 0-based.
            DATA_COLS.forEachIndexed { i, col -> sheet.setColumnWidth(col - 1, if (i == 0) 6 * 256 else 24 * 256) }
            HIDDEN_COLS.forEach { sheet.setColumnHidden(it - 1, true) }
            ByteArrayOutputStream().also { wb.write(it) }.toByteArray()
        }
        // The header becomes the first data row. Field c goes to DATA_COLS[c], so a row may hold
        // at most its 12 fields; the widest here has 8.
        val cells = (listOf(report.header) + report.rows).flatMapIndexed { r, values ->
            values.mapIndexed { c, value -> Cell(r + 1, DATA_COLS[c], value, 1, 1) }
        }
        return ExcelSheetWriter().generateSheet(ByteArrayInputStream(template), file, cells)
    }

    /** The same lines and rows as plain text on A4 pages; long lines wrap at the page width. */
    private fun writePdf(report: Report, file: File) {
        val doc = PdfDocument()
        try {
            val paint = Paint().apply { textSize = 9f }
            val step = paint.fontSpacing
            // A4 in PostScript points with a half-inch margin, so each line gets 595 minus 72, or
            // 523 points.
            val width = PAGE_WIDTH - 2 * MARGIN
            // A blank line separates the title lines from the table; cells are joined with " | "
            // and their own line breaks are flattened.
            val texts = report.lines + "" + (listOf(report.header) + report.rows).map { row ->
                row.joinToString(" | ") { it.replace('\n', ' ') }
            }
            var page: PdfDocument.Page? = null
            var pageNumber = 0
            var y = 0f
            for (text in texts) {
                var rest = text
                do {
                    // Starts the first page lazily, and a new one whenever the next baseline would
                    // pass the bottom margin, finishing the current page first.
                    if (page == null || y + step > PAGE_HEIGHT - MARGIN) {
                        page?.let { doc.finishPage(it) }
                        page = doc.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH.toInt(), PAGE_HEIGHT.toInt(), ++pageNumber).create())
                        y = MARGIN
                    }
                    // breakText counts the characters that fit in the width, and the count is at
                    // least 1 so a glyph wider than the line still moves on. An empty text draws
                    // nothing but still uses a line, which makes the blank separator.
                    val count = if (rest.isEmpty()) 0 else paint.breakText(rest, true, width, null).coerceAtLeast(1)
                    y += step
                    page!!.canvas.drawText(rest, 0, count, MARGIN, y, paint)
                    rest = rest.substring(count)
                } while (rest.isNotEmpty())
            }
            page?.let { doc.finishPage(it) }
            FileOutputStream(file).use { doc.writeTo(it) }
        } finally {
            // Closing in finally frees the document even when a page or the file write throws; the
            // exception still reaches build.
            doc.close()
        }
    }

    /** Offers the saved workbook to other apps through the app's FileProvider. */
    private fun share(file: File) {
        // Without a content URI nothing is shared, and build still reports success.
        val uri = file.getFileUri(context) ?: return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = XLSX_MIME
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // NEW_TASK is needed because context need not be an Activity, and starting an activity
        // from any other context requires the flag.
        context.startActivity(Intent.createChooser(send, settings.share()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private companion object {
        const val NUMBER = "№"
        const val XLSX_MIME = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        // Columns (1-based) whose text ExcelSheetWriter keeps; 5 and 7 are written empty, so hidden.
        val DATA_COLS = listOf(1, 2, 3, 4, 6, 8, 9, 10, 11, 12, 13, 14)
        val HIDDEN_COLS = listOf(5, 7)
        const val PAGE_WIDTH = 595f
        const val PAGE_HEIGHT = 842f
        const val MARGIN = 36f
    }
}
