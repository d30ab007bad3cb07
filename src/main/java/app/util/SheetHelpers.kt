package app.util

import org.apache.poi.ss.util.CellReference

/** Spreadsheet address of a cell from its 1-based row and column ids, e.g. (1, 1) -> "A1", (3, 28) -> "AB3". */
fun formatCellAddress(rowId: Int, colId: Int): String = CellReference(rowId - 1, colId - 1).formatAsString()
