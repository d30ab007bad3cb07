/*
 * Keeps the hand-mode tree in one Room table and reads the licence user from the settings. Each
 * row holds one model as JSON under its table name. Reads go through decode, and withCounts adds
 * list numbers and child counts. Every write goes through write, which encodes with Moshi and then
 * either updates the stored row or appends a new one. Saving or importing a place, and the measure
 * loaders, call addMeasureTypes so that each place gets a row for every concrete measure id.
 * Public suspend methods switch to the IO dispatcher and report errors as text through callbacks,
 * with "" meaning success.
 */
package app.handmode.importer

import app.archive.HandModeNavigation
import app.crud.CRUD
import app.crud.ParamIdTables
import app.dravinor.HMRepositoryDao
import app.model.MapLocation
import app.settings.AppSettings
import ch_s.ru.ir2mpro.handmode.database.HMDatabase
import ch_s.ru.ir2mpro.handmode.database.entities.DraviNor
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import ch_s.ru.ir2mpro.handmode.models.HMSheet
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure
import ch_s.ru.ir2mpro.handmode.models.HandModeUser
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import items.ListItem
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The hand mode's data: sheets, places and measure types stored as JSON rows of table_hm (the
 * tree runs through parentId; modelType is the model's simple class name), and the licence user
 * kept in the settings.
 */
class HandModeRepository(
    private val database: HMDatabase,
    private val settings: AppSettings,
    private val moshi: Moshi
) {
    /**
     * This is a getter, so each use asks the database for its dao again instead of holding one.
     */
    private val dao: HMRepositoryDao
        get() = database.getHmDao()

    /**
     * Maps a table name, which is also the modelType stored in a row, to the class Moshi decodes
     * it into. A row of any other type decodes to null, and encode throws for such a table.
     */
    private val modelClasses: Map<String, Class<out ListItem>> = mapOf(
        ParamIdTables.getSheetName() to HMSheet::class.java,
        ParamIdTables.getPlaceName() to HMPlace::class.java,
        ParamIdTables.getTypeMeasureName() to HMTypeMeasure::class.java
    )

    /**
     * Plain accessors that hand the repository's private dependencies to code outside this class.
     */
    fun getDaoAccess(): HMRepositoryDao = dao

    fun getMoshiAccess(): Moshi = moshi

    fun getSettingsAccess(): AppSettings = settings

    // ---- rows <-> models ----

    /** The model of a row, with the row's id, parent and position; null for an unknown type. */
    private fun decode(row: DraviNor): ListItem? {
        // A row without JSON, or with an unknown modelType, yields null instead of failing;
        // malformed JSON still throws from the adapter.
        val json = row.dataJson ?: return null
        val type = modelClasses[row.modelType] ?: return null
        // The row's columns override whatever id, parent and position the JSON carries, so a
        // decoded model always matches its row.
        return when (val item = moshi.adapter<ListItem>(type as Type).fromJson(json)) {
            is HMSheet -> item.copy(id = row.id, parentId = row.parentId, position = row.position)
            is HMPlace -> item.copy(id = row.id, parentId = row.parentId, position = row.position)
            is HMTypeMeasure -> item.copy(id = row.id, parentId = row.parentId, position = row.position)
            else -> item
        }
    }

    private fun encode(table: String, item: ListItem): String {
        // Throws for a table outside modelClasses; the public callers turn the exception into
        // error text.
        val type = modelClasses[table] ?: throw Exception("Unknown table: $table")
        return moshi.adapter<ListItem>(type as Type).toJson(item)
    }

    /** Inserts (Add) or updates (Edit) one item of [table]; returns its row id. */
    private suspend fun write(table: String, item: ListItem, crud: CRUD): Long {
        // Only an edit of an item with a positive id whose row still exists is an update. An Add,
        // an id of 0 or less, or a row that is gone all fall through to an insert.
        val stored = if (crud == CRUD.Edit && item.id > 0) dao.findById(item.id) else null
        // An update keeps the stored parent, parent uid and creation time. An insert turns a
        // parent of 0 or less into null.
        val row = DraviNor(
            parentId = stored?.parentId ?: item.parentId?.takeIf { it > 0 },
            parentUid = stored?.parentUid,
            dataJson = encode(table, item),
            modelType = table,
            modelVersion = item.version,
            dateCreated = stored?.dateCreated ?: System.currentTimeMillis()
        )
        // A stored uid wins over the item's, so editing never changes a row's uid.
        row.uid = stored?.uid ?: item.uid
        if (stored != null) {
            row.id = stored.id
            // A negative position in the item keeps the stored one. For example, an item with
            // position -1 over a row at 7 stays at 7.
            row.position = if (item.position >= 0) item.position else stored.position
            dao.update(row)
            return stored.id
        }
        // New rows go to the end of their list.
        row.position = dao.nextId()
        // A new row takes dao.nextId() as its position, not as its id; the id comes from the
        // insert. A null id from the insert becomes an exception, so callers get either a real row
        // id or an error.
        return dao.insert(row) ?: throw Exception("Insert failed: $table")
    }

    /**
     * Adds under place [placeId] a measure type row for every concrete id of the place's measure
     * types (ParamIdTables.getGeneralIds) that has none yet.
     */
    private suspend fun addMeasureTypes(placeId: Long, description: String) {
        // Returns quietly when the id is missing or the row is not a place.
        val place = dao.findById(placeId)?.let { decode(it) } as? HMPlace ?: return
        // These are the uids of the measure types already under the place. Only these are skipped,
        // so repeated calls add nothing for ids already present.
        val present = dao.findChildrenSync(placeId).mapNotNull { decode(it) as? HMTypeMeasure }.map { it.uid }
        val generalIds = ParamIdTables.getGeneralIds()
        for (general in place.listTypeMeasure) {
            // Each general measure type of the place looks up its list of concrete ids. A key with
            // no entry, or an entry that is not a list, is skipped.
            val ids = (generalIds[general] as? List<*>)?.map { it.toString() } ?: continue
            for (uid in ids) {
                if (uid in present) continue
                // The name is taken from the language table for the uid. The row is written with
                // CRUD.Add, so its position comes from dao.nextId() whatever value is given here.
                val measure = HMTypeMeasure(
                    parentId = placeId,
                    parentUID = general,
                    name = settings.language.getFirstValue(uid),
                    description = description,
                    schemeDescription = "",
                    deviceNumber = "",
                    uid = uid,
                    position = -1L
                )
                write(ParamIdTables.getTypeMeasureName(), measure, CRUD.Add)
            }
        }
    }

    /** The children of [parentId] with their counts, in list order. */
    private suspend fun withCounts(rows: List<DraviNor>, checkedIds: List<Long>): List<ListItem> {
        // Rows are sorted by stored position and numbered from 1 in that order; positions 7, 2 and
        // 5 get numbers 3, 1 and 2. The index counts every row, so a row that decodes to null is
        // dropped but still uses up a number. Sheets count all their child rows. Every row costs
        // its own dao queries.
        return rows.sortedBy { it.position }.mapIndexedNotNull { index, row ->
            when (val item = decode(row)) {
                is HMSheet -> item.copy(
                    number = index + 1,
                    countObject = dao.countChildren(row.id),
                    checked = row.id in checkedIds
                )
                is HMPlace -> {
                    // A place counts its measure types, and counts as done those with a non-empty
                    // valueMeasure; for example, three measures with one value filled in give 3
                    // and 1.
                    val measures = dao.findChildrenSync(row.id).mapNotNull { decode(it) as? HMTypeMeasure }
                    item.copy(
                        number = index + 1,
                        countObject = measures.size,
                        countObjectDone = measures.count { it.valueMeasure.isNotEmpty() },
                        checked = row.id in checkedIds
                    )
                }
                is HMTypeMeasure -> item.copy(number = index + 1, checked = row.id in checkedIds)
                else -> item
            }
        }
    }

    // ---- reading ----

    /** Decodes every stored row once; rows that cannot be read are reported through [onError]. */
    suspend fun loadAllTables(onError: (String) -> Unit): Unit = withContext(Dispatchers.IO) {
        // The decoded results are thrown away; this pass only finds rows whose JSON cannot be
        // read, and one bad row does not stop the rest.
        for (row in dao.findAll()) {
            try {
                decode(row)
            } catch (e: Exception) {
                onError(e.localizedMessage ?: "")
            }
        }
    }

    /** The items of the level below [parentId] (null = sheets); [checkedIds] are marked checked. */
    fun observeTables(parentId: Long?, checkedIds: List<Long>): Flow<List<ListItem>> =
        dao.findChildren(parentId).map { rows -> withCounts(rows, checkedIds.toList()) }

    /** The breadcrumb: the sheet list, then each level down to [id], the last one marked. */
    suspend fun buildTableRows(id: Long?): List<ListItem> = withContext(Dispatchers.IO) {
        // With no id the chain is empty, so the list holds only the sheet-list entry, which is
        // then the one marked last.
        val chain = if (id == null) emptyList() else dao.findWithAncestors(id)
        val rows = mutableListOf<HandModeNavigation>()
        // The sheet-list entry has id -1 and no parent, so a breadcrumb tap on it passes -1 to
        // setSelectedId.
        rows += HandModeNavigation(-1L, null, 0L, settings.language.reportList(), chain.isEmpty())
        chain.forEachIndexed { index, row ->
            val label = when (val item = decode(row)) {
                is HMSheet -> item.name
                is HMPlace -> item.listPlace.firstOrNull()?.name ?: ""
                is HMTypeMeasure -> item.name
                else -> ""
            }
            // The third value counts up from 1 along the chain, and only the final row is marked
            // last. A chain of sheet, place and measure type gives four entries, with the measure
            // type marked.
            rows += HandModeNavigation(row.id, row.parentId, index + 1L, label, index == chain.lastIndex)
        }
        rows
    }

    suspend fun getItemsByIds(ids: Array<Long>): List<ListItem> = withContext(Dispatchers.IO) {
        // Rows that decode to null are left out, so the result can be shorter than ids.
        dao.findByIds(ids).mapNotNull { decode(it) }
    }

    /** The children of the rows [ids], with their counts. */
    suspend fun loadTableItemsWithCount(ids: Array<Long>): List<ListItem> = withContext(Dispatchers.IO) {
        // No ids are passed as checked, so every returned item has checked set to false.
        withCounts(dao.findChildrenByIds(ids), emptyList())
    }

    /**
     * Runs the same load, but reports any failure as text and returns an empty list.
     */
    suspend fun loadTableItemsWithCount(ids: List<Long>, onError: (String) -> Unit): List<ListItem> {
        return try {
            loadTableItemsWithCount(ids.toTypedArray())
        } catch (e: Exception) {
            onError(e.localizedMessage ?: "")
            emptyList()
        }
    }

    /**
     * Makes sure place [id] has its measure type rows; new rows get [innerId] as description.
     * With [isItem] the id is a measure type row and its place is used.
     */
    suspend fun loadMeasure(id: Long, innerId: String, isItem: Boolean, onError: (String) -> Unit): Unit =
        withContext(Dispatchers.IO) {
            try {
                // For a measure type row, its parent is the place. A missing row, or one without a
                // parent, does nothing.
                val placeId = if (isItem) dao.findById(id)?.parentId else id
                if (placeId != null) addMeasureTypes(placeId, innerId)
            } catch (e: Exception) {
                onError(e.localizedMessage ?: "")
            }
        }

    // ---- writing ----

    /** Saves [item] into [table]; [onResult] gets "" on success or the error text. */
    suspend fun saveItem(table: String, item: ListItem, crud: CRUD, onResult: (String) -> Unit): Unit =
        withContext(Dispatchers.IO) {
            try {
                // CRUD.Nothing is saved as an edit.
                val id = write(table, item, if (crud == CRUD.Nothing) CRUD.Edit else crud)
                // A saved place gets its missing measure type rows at once, with an empty
                // description.
                if (item is HMPlace) addMeasureTypes(id, "")
                // Success is reported only after both the write and the measure types have gone
                // through.
                onResult("")
            } catch (e: Exception) {
                onResult(e.localizedMessage ?: "")
            }
        }

    /** Stores a measure type (with its values) under place [objectId]. */
    suspend fun saveMeasure(objectId: Long?, measure: HMTypeMeasure?, onResult: (String) -> Unit) {
        if (measure == null) {
            onResult(settings.language.missingDataMessage())
            return
        }
        // A measure with a positive id keeps its own parent and is edited; any other measure is
        // placed under objectId and added.
        val item = if (measure.id > 0) measure else measure.copy(parentId = objectId)
        saveItem(ParamIdTables.getTypeMeasureName(), item, if (measure.id > 0) CRUD.Edit else CRUD.Add, onResult)
    }

    /** Adds the missing measure types of the place [parentId] (the only table created empty). */
    suspend fun createItem(className: String, parentId: Long?, onError: (String) -> Unit): Unit =
        withContext(Dispatchers.IO) {
            try {
                // Only the measure type table can be created here, and only under a parent;
                // onError("") then reports success.
                if (className != ParamIdTables.getTypeMeasureName() || parentId == null)
                    throw Exception("Unknown table: $className")
                addMeasureTypes(parentId, "")
                onError("")
            } catch (e: Exception) {
                onError(e.localizedMessage ?: "")
            }
        }

    /** Writes an imported item; [onId] gets its row id, [onError] "" or the error text. */
    suspend fun importSheet(
        table: String,
        item: ListItem,
        crud: CRUD,
        onId: (Long) -> Unit,
        onError: (String) -> Unit
    ) {
        // A failed write is reported and returns before onId, so onId only ever receives the id of
        // a written row.
        val id = try {
            write(table, item, crud)
        } catch (e: Exception) {
            onError(e.localizedMessage ?: "")
            return
        }
        onId(id)
        // Only the write is inside try, so exceptions from adding the measure types propagate to
        // the caller.
        if (item is HMPlace) addMeasureTypes(id, "")
        onError("")
    }

    /** Imports an AXLS file: one sheet holding the source and one place per marked cell. */
    suspend fun storeSheetData(name: String, bytes: ByteArray): Unit = withContext(Dispatchers.IO) {
        // coroutineScope returns only after every coroutine launched in it has completed, so the
        // import is over when this call returns.
        coroutineScope {
            with(SheetImportCoroutine(bytes, name, this@HandModeRepository)) { runSuspend() }
        }
    }

    /** Moves rows: the map gives each row id its new position. */
    suspend fun applyMapIds(mapIds: Map<Long, Long>, onResult: (String) -> Unit): Unit = withContext(Dispatchers.IO) {
        try {
            // Rows are loaded by the map's keys, and ids not in the database are skipped. Each
            // found row takes its new position before one batch update.
            val rows = dao.findAllByIds(mapIds.keys.toTypedArray())
            rows.forEach { row -> mapIds[row.id]?.let { row.position = it } }
            dao.updateTables(rows)
            onResult("")
        } catch (e: Exception) {
            onResult(e.localizedMessage ?: "")
        }
    }

    /** Deletes the rows [ids] with everything below them. */
    suspend fun deleteTables(ids: List<Long>, onResult: (String) -> Unit): Unit = withContext(Dispatchers.IO) {
        try {
            dao.deleteWithDescendantsOrIds(ids.toTypedArray())
            onResult("")
        } catch (e: Exception) {
            onResult(e.localizedMessage ?: "")
        }
    }

    /** Sets [location] on every place item of the places [ids]. */
    suspend fun updateLocations(ids: List<Long?>, location: MapLocation, onResult: (String) -> Unit): Unit =
        withContext(Dispatchers.IO) {
            try {
                // Null ids are dropped, and rows that are not places are skipped.
                for (row in dao.findByIds(ids.filterNotNull().toTypedArray())) {
                    val place = decode(row) as? HMPlace ?: continue
                    val items = place.listPlace.map {
                        it.copy(
                            latitude = location.latitude,
                            longitude = location.longitude,
                            accuracy = location.accuracy,
                            hasAccuracy = location.hasAccuracy
                        )
                    }
                    // Each place is written as its own edit, which keeps its parent, uid and
                    // creation time. An error partway leaves the earlier places updated and
                    // reports the error text.
                    write(ParamIdTables.getPlaceName(), place.copy(listPlace = items), CRUD.Edit)
                }
                onResult("")
            } catch (e: Exception) {
                onResult(e.localizedMessage ?: "")
            }
        }

    // ---- backup ----

    private val rowsAdapter by lazy {
        // One adapter for the whole row list, built on first use and shared by backup and restore.
        moshi.adapter<List<DraviNor>>(Types.newParameterizedType(List::class.java, DraviNor::class.java))
    }

    /** All rows as JSON (the "db" entry of a backup archive); null when there are none. */
    suspend fun loadTablesData(): String? = withContext(Dispatchers.IO) {
        val rows = dao.findAll()
        // An empty table yields null rather than the JSON of an empty list.
        if (rows.isEmpty()) null else rowsAdapter.toJson(rows)
    }

    /** The name a backup is marked with: the licence key of the user, "" without a licence. */
    suspend fun loadTablesName(): String = loadDefaultUser().iDKEY

    /** Restores the rows of a backup; rows with the same id are replaced. */
    suspend fun insertTables(json: String): Unit = withContext(Dispatchers.IO) {
        // A JSON null becomes an error, and malformed JSON throws from the adapter.
        val rows = rowsAdapter.fromJson(json) ?: throw Exception("Unknown format!")
        dao.insertTables(rows)
    }

    // ---- licence ----

    /** The user of the stored licence (AppSettings.licence); an empty, inactive user without one. */
    suspend fun loadDefaultUser(): HandModeUser = withContext(Dispatchers.IO) {
        // A missing licence, an empty one, or one that does not read as a user all give a default
        // HandModeUser().
        val licence = settings.licence
        if (licence.isNullOrEmpty()) HandModeUser()
        else HandModeUser.fromJson(moshi, licence) ?: HandModeUser()
    }

    /** Stores the licence [json] if it reads as a user, or clears the licence with [clear]. */
    suspend fun replaceLocalData(json: String, clear: Boolean = false): Unit = withContext(Dispatchers.IO) {
        // The IO scope of withContext is passed on, so the update runs inside this context.
        UserUpdateCoroutine(clear, this@HandModeRepository, json).runSuspend(this)
    }
}
