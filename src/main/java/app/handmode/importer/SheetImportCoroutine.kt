package app.handmode.importer

import app.crud.ParamIdTables
import app.crud.TypeCRUD
import app.util.logObject
import ch_s.ru.ir2mpro.handmode.models.AXLS
import ch_s.ru.ir2mpro.handmode.models.Cell
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import ch_s.ru.ir2mpro.handmode.models.HMPlaceItem
import ch_s.ru.ir2mpro.handmode.models.HMSheet
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure
import kotlinx.coroutines.CoroutineScope

/**
 * Imports one spreadsheet: a sheet record holding the compressed source, then one place per marked
 * cell on it.
 */
class SheetImportCoroutine(
    val bytes: ByteArray,
    val sheetName: String?,
    val repository: HandModeRepository
) {
    internal suspend fun CoroutineScope.runSuspend() {
        (AXLS.parseAxls(bytes) as? AXLS)?.let { axls ->

            val sh = HMSheet(
                n_id = -1L,
                n_parentId = null,
                n_name = AXLS.takeLast2(sheetName ?: axls.name),
                n_openDt = "",
                n_order = -1L,
                b_dataJson = AXLS.joinStrings(
                    *listOf(axls.formatName, AXLS.compress(bytes)).toTypedArray()
                )
            )
            // Set by the success callback; stays null if the insert never reports an id, and
            // places are then stored with a null parent.
            var sheetId: Long? = null
            repository.importSheet(
                ParamIdTables.getGeneralIds(),
                sh, TypeCRUD.Add, {
                    sheetId = it
                }, {
                    // A non-empty error string aborts the whole import before any place is
                    // written.
                    if (it.isNotEmpty())
                        throw Exception(it)
                    Unit
                }
            )

            logObject("inserted :: $sheetId")

            // Only cells of types 3, 8 and 11 with a symbol become places; cells of types 17 and
            // 18 on the same row supply hooks and images.
            axls.cells.filter {
                it.symbol.isNotEmpty() && it.type in listOf(
                    3,
                    8,
                    11
                )
            }.forEach {
                // BEGIN/END markers share the symbol of their block
                val idToFields: String = when (val colName = it.symbol) {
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
                val list1 = axls.cells.filter { cell ->
                    cell.row == it.row && cell.type in listOf(17)
                }.map {
                    it.value
                }
                val imgAssets = axls.cells.filter { cell ->
                    cell.row == it.row && cell.type in listOf(18)
                }.map {
                    it.value
                }

                val place = HMPlace(
                    n_id = -1L,
                    n_parentIds = sheetId,
                    n_symbols = listOf(idToFields),
                    n_hooks = list1,
                    n_images = imgAssets,
                    n_items = listOf(
                        HMPlaceItem(
                            n_titleName = it.value.trim(),
                            n_order = 0L,
                        )
                    ),
                    n_updateDt = 0L,
                    typeCRUD = TypeCRUD.Add,
                    n_state = 0,
                    b_dataJson = AXLS.joinStrings(
                        *listOf(it.symbol, AXLS.compress(Cell.encode(it))).toTypedArray()
                    ),
                )

                // Read below as the key for looking up tables created for this place.
                var placeId: Long? = null
                val values = mutableListOf<Pair<Long, Long>>()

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

                // Only protect-skin symbols get their measure tables loaded after the insert.
                if (it.symbol in ParamIdTables.getProtectSkinIds()) {
                    repository.getDaoAccess().getTablesByPlaceId(placeId).forEach { tb ->
                        val tableName = tb.name
                        // A table that fails to decode or deserialize is skipped, so one bad table
                        // does not stop the rest.
                        try {
                            repository.decodeKeyAccess(tb.dataJson, tb.key, tb.salt)
                                ?.let { decodedTable ->
                                    if (tableName == ParamIdTables.getTypeMeasureName()) {
                                        HMTypeMeasure.deserializeStatic(
                                            repository.getMoshiAccess(),
                                            decodedTable
                                        )?.let { tm ->
                                            values.add(
                                                tb.id to tm.typeId
                                            )
                                        }
                                    }
                                }
                        } catch (ex: Exception) {
                        }
                    }
                    // keep only measure types not already bound to this symbol
                    values.filter { pair ->
                        pair.second !in ParamIdTables
                            .getProtectSkinIds()
                            .filter { entry -> entry.key == it.symbol }
                            .values
                            .flatten()
                    }.map { pair ->
                        pair.first
                    }.let {
                        // Receives only the table ids whose measure type is not already listed for
                        // this symbol; an empty list is still passed.
                        repository.loadTableItemsWithCount(it) { }
                    }
                }
            }
        } ?: run {
            throw Exception("Unknown format!")
        }
    }
}
