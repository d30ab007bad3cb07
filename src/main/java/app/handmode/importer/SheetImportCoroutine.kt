/*
 * Imports a spreadsheet given as raw bytes: it parses them as AXLS, stores one sheet record, then
 * stores one place record for each qualifying cell, parented to the sheet's new id. Both inserts
 * go through repository.importSheet. Its id callback fills a local variable, and its message
 * callback throws on any non-empty message, so a failed insert stops the whole import. For symbols
 * that are keys of the protect-skin id map, the new place's children are read back. The ids of
 * measure-type tables not already bound to that symbol are passed to loadTableItemsWithCount.
 */
package app.handmode.importer

import app.crud.ParamIdTables
import app.crud.CRUD
import app.util.logObject
import ch_s.ru.ir2mpro.handmode.models.AXLS
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import ch_s.ru.ir2mpro.handmode.models.HMPlaceItem
import ch_s.ru.ir2mpro.handmode.models.HMSheet
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure
import kotlinx.coroutines.CoroutineScope

class SheetImportCoroutine(
    val bytes: ByteArray,
    val sheetName: String?,
    val repository: HandModeRepository
) {
    /**
     * Throws "Unknown format!" when parseAxls yields null or anything other than an AXLS;
     * otherwise the sheet name falls back to the parsed file name when sheetName is null.
     */
    internal suspend fun CoroutineScope.runSuspend() {
        (AXLS.parseAxls(bytes) as? AXLS)?.let { axls ->

            // The description holds the report id and the compressed source, for the reports.
            val sh = HMSheet(
                id = -1L,
                parentId = null,
                name = AXLS.stripExtension(sheetName ?: axls.fileName),
                position = -1L,
                description = AXLS.joinStrings(
                    *listOf(axls.reportUID, AXLS.compress(bytes)).toTypedArray()
                )
            )
            // Filled only through the id callback and read afterwards as every place's parentId,
            // so it stays null if importSheet has not called back by the time it returns.
            var sheetId: Long? = null
            repository.importSheet(
                ParamIdTables.getSheetName(),
                sh, CRUD.Add, {
                    sheetId = it
                }, {
                    if (it.isNotEmpty())
                        throw Exception(it)
                    Unit
                }
            )

            logObject("inserted :: $sheetId")

            // Only cells of columns 3, 8 and 11 with a symbol (uid) become places; cells of columns
            // 17 and 18 on the same row supply the IPP ids and the remarks.
            axls.cells.filter {
                // Each matching cell is handled on its own, so several symbol cells on one row
                // yield several places that share that row's column 17 and 18 data.
                it.uid.isNotEmpty() && it.colId in listOf(
                    3,
                    8,
                    11
                )
            }.forEach {
                // BEGIN/END markers share the symbol of their block
                val idToFields: String = when (val colName = it.uid) {
                    "idGeneral_PROTECT_SKIN_KIP_PZ_F_BEGIN", "idGeneral_PROTECT_SKIN_KIP_PZ_F_END" -> {
                        "idGeneral_PROTECT_SKIN_KIP_PZ_F"
                    }
                    "idGeneral_PROTECT_SKIN_KIP_P_F_BEGIN", "idGeneral_PROTECT_SKIN_KIP_P_F_END" -> {
                        "idGeneral_PROTECT_SKIN_KIP_P_F"
                    }
                    else -> {
                        colName
                    }
                }
                // Collects the data of every column-17 cell on the same row, in cell order; a row
                // with no such cell gives an empty list, and two such cells give two entries.
                val list1 = axls.cells.filter { cell ->
                    cell.rowId == it.rowId && cell.colId in listOf(17)
                }.map {
                    it.data
                }
                val imgAssets = axls.cells.filter { cell ->
                    cell.rowId == it.rowId && cell.colId in listOf(18)
                }.map {
                    it.data
                }

                val place = HMPlace(
                    id = -1L,
                    parentId = sheetId,
                    listTypeMeasure = listOf(idToFields),
                    listIDIPP = list1,
                    listRemark = imgAssets,
                    listPlace = listOf(
                        HMPlaceItem(
                            name = it.data.trim(),
                            position = 0L,
                        )
                    ),
                    typeCRUD = CRUD.Add,
                    position = 0,
                )

                var placeId: Long? = null
                val values = mutableListOf<Pair<Long, String>>()

                repository.importSheet(
                    ParamIdTables.getPlaceName(),
                    place, place.typeCRUD, {
                        placeId = it
                    }, {
                        if (it.isEmpty())
                            Unit
                        else
                            throw Exception(it)
                    }
                )

                if (ParamIdTables.getProtectSkinIds().containsKey(it.uid)) {
                    // placeId comes from the place insert's callback; a child's dataJson is
                    // decoded only when its modelType is the measure-type table name, giving (row
                    // id, measure uid) pairs.
                    repository.getDaoAccess().findChildrenSync(placeId).forEach { tb ->
                        val tableName = tb.modelType
                        // A table that fails to deserialize is skipped, so one bad table does not
                        // stop the rest.
                        try {
                            tb.dataJson
                                ?.let { decodedTable ->
                                    if (tableName == ParamIdTables.getTypeMeasureName()) {
                                        (HMTypeMeasure.fromJson(
                                            repository.getMoshiAccess(),
                                            decodedTable
                                        ) as? HMTypeMeasure)?.let { tm ->
                                            values.add(
                                                tb.id to tm.uid
                                            )
                                        }
                                    }
                                }
                        } catch (ex: Exception) {
                        }
                    }
                    // keep only measure types not already bound to this symbol
                    val bound = (ParamIdTables.getProtectSkinIds()[it.uid] as? List<*>).orEmpty()
                    // For example, values [(5, "a"), (7, "b")] with bound ["b"] leaves [5]; a
                    // missing or non-list map entry counts as an empty bound list, so every id is
                    // kept.
                    values.filter { pair ->
                        pair.second !in bound
                    }.map { pair ->
                        pair.first
                    }.let {
                        repository.loadTableItemsWithCount(it) { }
                    }
                }
            }
        } ?: run {
            throw Exception("Unknown format!")
        }
    }
}
