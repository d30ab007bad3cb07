/*
 * Runs hand mode: it turns user actions into repository calls launched in viewModelScope and holds
 * the state those actions share. That state is the stack of selected ids used for back navigation,
 * the ids marked for deletion or a location update, the edit fields of the sheet form, and the
 * measure type in work. _selectedIdFlow carries the id on top of that stack and is the hub. After
 * the user and all tables are loaded, one subscription re-sends the last chosen place on each
 * selection. Another re-observes that level's tables through SyncFlowCollector and
 * PlaceListSyncer, which refresh the selected index, reload the measure and push the clear and
 * refresh flows. Repository error texts and caught exceptions end in showMessage, and reports and
 * data replacement are handed to the nested helper classes.
 */
package app.handmode

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.archive.ArchiveReader
import app.archive.CompressedFileLoader
import app.archive.ObjectInputEdit
import app.archive.SelectedIdState
import app.crud.CRUD
import app.crud.ParamIdTables
import app.crud.UriBytesReader
import app.handmode.importer.HandModeRepository
import app.model.ExtraMenuAction
import app.model.ItemKind
import app.model.MapLocation
import app.model.MeasureMenuAction
import app.model.PlaceDetailMenuAction
import app.model.PlaceMenuAction
import app.model.SheetMenuAction
import app.model.TypeMeasureMenuAction
import app.report.ReportType
import app.settings.AppSettings
import app.util.getSimpleClassName
import app.util.intArrayToByteArray
import app.util.logObject
import ch_s.ru.ir2mpro.handmode.models.HMAllMeasure
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import ch_s.ru.ir2mpro.handmode.models.HMPlaceItem
import ch_s.ru.ir2mpro.handmode.models.HMSheet
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure
import ch_s.ru.ir2mpro.handmode.models.HandModeUser
import ch_s.ru.ir2mpro.handmode.models.PipelineType
import ch_s.ru.ir2mpro.handmode.models.ReportFormat
import ch_s.ru.ir2mpro.handmode.models.ReportGenerator
import ch_s.ru.ir2mpro.models.ir2.ChannelOption
import dagger.hilt.android.lifecycle.HiltViewModel
import items.ListItem
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// The hand mode's words for a channel option's range text and shunt.
private var ChannelOption.param: String
    get() = valueRange
    set(value) { valueRange = value }
/**
 * Like param, this reads and writes the option's own field, so setting limit on an option changes
 * its valueShunt in place.
 */
private var ChannelOption.limit: Double
    get() = valueShunt
    set(value) { valueShunt = value }

/**
 * Members not declared here, such as databaseRepository, settings, appContext, showMessage and the
 * emit functions, are reached through the HandModeViewModel base, which also receives the injected
 * application, settings and repository.
 */
@HiltViewModel
class HMViewModel @Inject constructor(
    application: Application,
    sharedPreferencesRepository: AppSettings,
    hmDatabaseRepository: HandModeRepository
) : HandModeViewModel(application, sharedPreferencesRepository, hmDatabaseRepository) {

    /**
     * Position, in the latest id list, of the id that was not in the list before.
     * updateSelectedIndex sets it, and it is null when no id is new or no list has arrived yet.
     */
    var selectedIndex: Int? = null
        private set

    // Отмеченные ID для удаления
    private val longValue: MutableList<Long> by lazy { ArrayList() }

    // Отмеченные ID для обновления координат
    private val itemList: MutableList<Long?> by lazy { ArrayList() }

    // Поля редактирования (ObjectInputEdit)
    private val sheetList: MutableList<ObjectInputEdit> by lazy { ArrayList() }

    /**
     * saveSheetOrPlace sets title from getOption. save sets mode to the edited row's CRUD type,
     * and setLastMeasure resets it to Nothing.
     */
    var title: String = ""
    var mode: CRUD = CRUD.Nothing

    // Стек выбранных ID для навигации (для кнопки Назад)
    private val selectedList: MutableList<Long?> by lazy { ArrayList() }
    /**
     * After each navigation change it is given selectedList.lastOrNull(), and its start value of
     * null matches the empty stack. postSubscription and listenDataFlow collect it, so writing it
     * is how the other methods ask for the current level to be shown again.
     */
    private val _selectedIdFlow = MutableStateFlow(SelectedIdState(null))

    /**
     * loadDefaultUser starts its own coroutine and is not awaited. loadAllTables is joined, so
     * both subscriptions start only after the tables have been loaded.
     */
    init {
        logObject("Init HMViewModel")
        viewModelScope.launch {
            loadDefaultUser()
            loadAllTables().join()
            postSubscription()
            listenDataFlow()
        }
    }

    /**
     * The id list from the previous updateSelectedIndex call, kept to tell which id is new in the
     * next list.
     */
    private val indexList: MutableList<Long> by lazy { ArrayList() }

    /**
     * Scroll position per level, keyed by getKey(), so each depth keeps its own index.
     */
    private val indexHashMap: HashMap<String, Int> by lazy { HashMap() }

    /**
     * Id and innerId of the last chosen item, where -1 means none. setLastMeasure writes it, and
     * reloadMeasure, restoreLastPlace and the measure branch of save read it.
     */
    private var selectMeasure: Pair<Long, String> = -1L to ""

    /**
     * setTypeMeasure is the only method that adds to this list, and only when it is empty, so it
     * holds at most one measure: the one in work, at index 0.
     */
    private val typeMeasure: MutableList<HMTypeMeasure> by lazy { ArrayList() }

    /**
     * The simple class name of ObjectInputEditDefaults. save compares tableKey with it to take the
     * edit-form branch.
     */
    val rootKey: String = ObjectInputEdit.ObjectInputEditDefaults.getSimpleClassName()

    /**
     * Form titles per table key: index 0 is for a new item and index 1 for an edit, matching the
     * option chosen in saveSheetOrPlace.
     */
    private val optionMap: Map<String, List<String>> by lazy {
        mapOf(
            ParamIdTables.getSheetName() to listOf(
                settings.newLabel(),
                settings.editLabel()
            ),
            ParamIdTables.getPlaceName() to listOf(
                settings.addLabel(),
                settings.editObject()
            )
        )
    }

    /**
     * A key missing from optionMap returns an empty string before the fallback list is reached.
     * Example: the sheet key with option 1 gives editLabel, and the place key with option 0 gives
     * addLabel.
     */
    private fun getOption(idKey: String, option: Int): String {
        val list: List<String> = listOf(
            settings.newLabel(),
            settings.editLabel()
        )
        val opt: List<String> = optionMap[idKey] ?: return ""
        return if (option >= 0 && option < opt.size) {
            opt[option]
        } else {
            list.getOrNull(option) ?: ""
        }
    }

    /**
     * Reads the stored index for the current depth, or 0 when that depth has none yet.
     */
    val currentIndex: Int
        get() = indexHashMap.getOrDefault(getKey(), 0)

    /**
     * The first loaded user, or a default HandModeUser when none has been emitted.
     */
    val handModeUser: HandModeUser
        get() = userState.items.firstOrNull() ?: HandModeUser()

    /**
     * Returns null for an index outside the edit fields instead of throwing.
     */
    fun getItem(index: Int): ObjectInputEdit? {
        return sheetList.getOrNull(index)
    }

    /**
     * Only visible fields are emitted. After updateItemEdit, that is just the clicked field.
     */
    fun reorderSelected(): Job {
        return viewModelScope.launch {
            emitEdits(sheetList.filter { it.isVisible })
        }
    }

    /**
     * When the measure has no name of its own, the settings value keyed by the measure's uid is
     * used. With no measure, the key is empty.
     */
    fun currentMeasureName(): String {
        val keyId = typeMeasure.lastOrNull()?.uid ?: ""
        val defaultName = settings.getFirstValue(keyId)
        // The name read from the device (setMeasureName) wins over the type's title.
        val last = typeMeasure.lastOrNull()
        if (last != null && last.name.isNotEmpty()) {
            return last.name
        }
        return defaultName
    }

    // Импорт файла AXLS
    fun importAxls(list: List<Uri>) {
        // Only the first uri is read, and an empty list throws inside the try and is reported. The
        // reader's error callback throws, so its message also reaches the catch. A null result
        // ends the import without a message.
        viewModelScope.launch {
            try {
                val result =
                    UriBytesReader.read(appContext, list.first()) { message ->
                        throw Exception(message)
                    } ?: return@launch

                val nameAxls: String = UriBytesReader.name(appContext, list.first())
                val messageAxls = "loadAXLS"
                logObject(messageAxls)
                // The bytes are stored under the file's display name from the same uri.
                databaseRepository.storeSheetData(nameAxls, result)

                logObject("loadAXLS DONE")
            } catch (e: Exception) {
                showMessage(e.localizedMessage ?: "")
            }
        }
    }

    // Индекс нового ID, которого не было в прошлом списке
    private fun updateSelectedIndex(indices: List<Long>) {
        // The ids that are new compared with indexList are computed, and the position of the last
        // of them is taken. Example: indexList [1, 2] and indices [1, 2, 5] give 2, the position
        // of 5. With no new id, nothing matches, indexOfFirst gives -1, and the next lines turn
        // that into null.
        selectedIndex = indices.indexOfFirst { index ->
            index == (indices - indexList.toSet()).lastOrNull()
        }
        if (selectedIndex == -1)
            selectedIndex = null
        // The list is replaced after the comparison, so the next call compares against this one.
        indexList.clear()
        indexList.addAll(indices.toList())
    }

    /**
     * Clears both mark sets, then drops every stack entry after the first occurrence of index.
     * Example: [1, 2, 3] with index 2 leaves [1, 2]. An index not on the stack gives idx -1, and
     * every entry goes.
     */
    fun truncateSelectionAfter(index: Long?) {
        longValue.clear()
        itemList.clear()
        val idx: Int = selectedList.indexOf(index)
        val removeCount = selectedList.filterIndexed { i, _ -> i > idx }
        selectedList.removeAll(removeCount)
        _selectedIdFlow.value = SelectedIdState(selectedList.lastOrNull())
    }

    /**
     * Returns false on an empty stack, so the caller can handle back itself. Otherwise it pops one
     * level and re-emits the new top.
     */
    fun navigateBack(): Boolean {
        if (selectedList.isEmpty())
            return false
        selectedList.removeLast()
        _selectedIdFlow.value = SelectedIdState(selectedList.lastOrNull())
        return true
    }

    /**
     * With no measure in work, modeWork gets start 0 and no options. Otherwise the measure gets a
     * new id, and three options take the parameter of channels 1 to 3. The third option also gets
     * channel 3's value as its limit, or 0.0 when that value is not a number. The start is 4 for
     * an extended measure and 1 otherwise.
     */
    fun saveMeasureType(modeWork: (start: Int, options: List<ChannelOption>?) -> Unit) {
        val measure = typeMeasure.firstOrNull() ?: run {
            modeWork(0, null)
            return
        }
        measure.newId()
        val reference = MutableList(3) { ChannelOption() }
        reference[0].param = measure.channelParam(measure.channelCode(1))
        reference[1].param = measure.channelParam(measure.channelCode(2))
        reference[2].param = measure.channelParam(measure.channelCode(3))
        reference[2].limit = measure.channelValue(3).toDoubleOrNull() ?: 0.0
        val mode = if (measure.isExtended()) 4 else 1
        modeWork(mode, reference.toList())
    }

    /**
     * An empty typeMeasure makes first() throw, and the catch passes the message to errorEvent.
     * errorEvent receives an empty string when the save callback reported no error, and only then
     * is a copy of the saved measure emitted.
     */
    fun saveMeasure(errorEvent: (error: String) -> Unit): Job {
        return viewModelScope.launch {
            try {
                var errorMessage = ""
                val measure = typeMeasure.first().copy()
                databaseRepository.saveItem(
                    ParamIdTables.getTypeMeasureName(),
                    measure,
                    CRUD.Edit
                ) { error ->
                    errorMessage = error
                    if (error.isNotEmpty()) {
                        showMessage(error)
                    }
                }
                errorEvent(errorMessage)
                if (errorMessage.isEmpty()) {
                    emitInsert(measure.copy())
                }
            } catch (e: Exception) {
                val message = e.localizedMessage ?: ""
                errorEvent(message)
                showMessage(message)
            }
        }
    }

    // Перезагрузка измерения с обрезкой innerId по типу BEGIN / END
    fun reloadMeasure() {
        // A negative id means no item has been chosen, so nothing is reloaded.
        val longValue = selectMeasure.first
        if (longValue < 0L)
            return
        var innerId = selectMeasure.second
        val keyId = typeMeasure.firstOrNull()?.uid ?: ""
        // The suffix after the last underscore of the uid picks the trim. Example: uid "x_BEGIN"
        // with innerId "A\nB" loads "A", and "x_END" loads "B". Without a newline, either trim
        // yields an empty innerId. Any other suffix keeps innerId unchanged.
        val type = keyId.substringAfterLast("_", "")
        if (type == "BEGIN") {
            innerId = innerId.substringBefore("\n", "").trim()
        } else if (type == "END") {
            innerId = innerId.substringAfter("\n", "").trim()
        }
        loadMeasure(longValue, innerId)
    }

    /**
     * Once the id mapping is applied without error, the current top is written again so the level
     * is shown anew.
     */
    fun updateIds(mapIds: Map<Long, Long>): Job {
        return viewModelScope.launch {
            databaseRepository.applyMapIds(mapIds) { error ->
                if (error.isEmpty()) {
                    _selectedIdFlow.value = SelectedIdState(selectedList.lastOrNull())
                } else {
                    showMessage(error)
                }
            }
        }
    }

    fun setCurrentIndex(index: Int) {
        indexHashMap[getKey()] = index
    }

    /**
     * A null measure, or no HMPlace in placeState, changes nothing. Otherwise a copy of the place
     * whose measure list is just this measure's type is emitted.
     */
    fun setPlaceMeasure(measure: HMAllMeasure?) {
        measure?.let {
            val place: HMPlace = placeState.items.firstOrNull() as? HMPlace ?: return
            val newPlace: HMPlace = place.copy(listTypeMeasure = listOf(measure.typeMeasure))
            emitInsert(newPlace)
        }
    }

    fun toggleSelection(id: Long = -1L, isClear: Boolean = false): Job {
        return viewModelScope.launch {
            // The same id toggles in and out of the deletion set. With isClear the set is emptied
            // after the toggle, so the id passed in is not kept. The location update takes the same
            // marked ids.
            if (longValue.contains(id))
                longValue.remove(id)
            else
                longValue.add(id)
            if (isClear)
                longValue.clear()
            itemList.clear()
            itemList.addAll(longValue)

            // observeTables in SyncFlowCollector is given longValue, so the table subscription
            // works with these marks.
            _selectedIdFlow.value = SelectedIdState(selectedList.lastOrNull())
        }
    }

    /**
     * The stored measure and the emitted copy each call newId, so they do not share an id.
     */
    fun setTypeMeasure(item: HMTypeMeasure, numberDevice: String) {
        val copyMeasure = item.copy(deviceNumber = numberDevice)
        copyMeasure.newId()
        if (typeMeasure.isEmpty()) {
            typeMeasure.add(copyMeasure)
        } else {
            typeMeasure[0] = copyMeasure
        }
        val insDevice = copyMeasure.copy()
        insDevice.newId()
        emitInsert(insDevice)
    }

    /**
     * Does nothing without a measure in work. The ints are turned into bytes and decoded as UTF-8
     * to give the new name.
     */
    fun setMeasureName(value: IntArray) {
        val measure = typeMeasure.firstOrNull() ?: return
        val temp: ByteArray = value.intArrayToByteArray()
        // copy shares the list of measured values, so the renamed measure keeps them.
        typeMeasure[0] = measure.copy(name = String(temp, Charsets.UTF_8))
        val newMeasure = typeMeasure[0].copy()
        emitInsert(newMeasure)
    }

    fun loadMeasure(id: Long = -1L, innerId: String, isItem: Boolean = false): Job {
        return viewModelScope.launch {
            databaseRepository.loadMeasure(id, innerId, isItem) { error ->
                if (error.isNotEmpty()) {
                    showMessage(error)
                }
            }
        }
    }

    // Сохранение Sheet или Place
    fun saveSheetOrPlace(
        obj: ListItem?,
        className: String,
        errorEvent: (error: String) -> Unit
    ): Job {
        return viewModelScope.launch {
            try {
                sheetList.clear()
                // No object means a new item (option 0, Add), and an object means an edit (option
                // 1, Edit). The same choice picks the form title.
                val option = if (obj == null) 0 else 1
                val id = if (obj == null) CRUD.Add else CRUD.Edit
                title = getOption(className, option)
                if (className == ParamIdTables.getSheetName()) {
                    // A non-sheet object, or none at all, gives a blank sheet with id -1 to fill
                    // the fields from.
                    val item = (obj as? HMSheet)
                        ?: HMSheet(
                            id = -1L,
                            parentId = null,
                            name = "",
                            description = "",
                            position = -1L
                        )

                    // For Add, the fields carry the parent id, and for Edit the sheet's own id. A
                    // null id becomes -1 in the field's id, while parentId keeps the null.
                    val idItem: Long? = when (id) {
                        CRUD.Add -> item.parentId
                        else -> item.id
                    }
                    // Two fields are built: index 0 is the name, visible and required; index 1 is
                    // the description (an imported sheet's source), hidden and optional.
                    repeat(2) { index ->
                        val key: String = when (index) {
                            0 -> item.name
                            1 -> item.description
                            else -> ""
                        }
                        val value: String = when (index) {
                            0 -> settings.getEnterNameHint()
                            1 -> settings.enterDescriptionHint()
                            else -> ""
                        }
                        // lastElement marks the description field. allowEmpty and isVisible both
                        // leave only the name field as required and shown.
                        val edit = ObjectInputEdit(
                            id = idItem ?: -1L,
                            parentId = idItem,
                            typeCRUD = id,
                            value = key,
                            valueHint = value,
                            className = className,
                            lastElement = index == 1,
                            allowEmpty = index != 0,
                            isVisible = index == 0
                        )
                        sheetList.add(edit)
                    }
                } else if (className == ParamIdTables.getPlaceName()) {
                    // Places get no edit fields: the place itself is emitted. A new place hangs
                    // under the current selection, with the KIP general type and one blank place
                    // item.
                    val place = obj as? HMPlace
                    val mPlace: HMPlace = if (place == null) {
                        HMPlace(
                            id = -1L,
                            parentId = _selectedIdFlow.value.id,
                            listTypeMeasure = listOf("idGeneral_KIP"),
                            listIDIPP = listOf(),
                            listRemark = listOf(),
                            listPlace = listOf(HMPlaceItem(name = "", position = 0L)),
                            typeCRUD = id,
                            position = -1L
                        )
                    } else {
                        place.copy(typeCRUD = id)
                    }
                    emitInsert(mPlace)
                }
                // An empty string means success. A class name that is neither sheet nor place
                // builds nothing but still reports success.
                errorEvent("")
            } catch (e: Exception) {
                val message = e.localizedMessage ?: ""
                errorEvent(message)
                showMessage(message)
            }
        }
    }

    /**
     * Works like saveMeasureType, but first writes count as channel 3's value, so the third
     * option's limit is read after that write.
     */
    fun fillChannelOptionsForValue(
        count: Double,
        modeWork: (start: Int, options: List<ChannelOption>?) -> Unit
    ) {
        val measure = typeMeasure.firstOrNull() ?: run {
            modeWork(0, null)
            return
        }
        measure.setChannelValue(3, count)
        measure.newId()
        val reference = MutableList(3) { ChannelOption() }
        reference[0].param = measure.channelParam(measure.channelCode(1))
        reference[1].param = measure.channelParam(measure.channelCode(2))
        reference[2].param = measure.channelParam(measure.channelCode(3))
        reference[2].limit = measure.channelValue(3).toDoubleOrNull() ?: 0.0
        val mode = if (measure.isExtended()) 4 else 1
        modeWork(mode, reference.toList())
    }

    /**
     * A null id is stored as -1 in selectMeasure but pushed as null onto the stack. The emit that
     * follows starts restoreLastPlace and a new table subscription.
     */
    fun setLastMeasure(id: Long?, innerId: String) {
        selectMeasure = (id ?: -1L) to innerId
        mode = CRUD.Nothing
        selectedList.add(id)
        _selectedIdFlow.value = SelectedIdState(selectedList.lastOrNull())
    }

    /**
     * The new item goes under the id on top of the stack, or under null at the root.
     */
    fun createItem(classGenericName: String, errorEvent: (error: String) -> Unit): Job {
        return viewModelScope.launch {
            databaseRepository.createItem(classGenericName, selectedList.lastOrNull(), errorEvent)
        }
    }

    /**
     * A null list is ignored. Otherwise the selected index is worked out against the previous
     * list.
     */
    fun updateOrder(list: List<Long>?) {
        viewModelScope.launch {
            list?.let { updateSelectedIndex(it) }
        }
    }

    fun createReport(
        obj: ListItem,
        typeReport: ReportType,
        id: Long,
        typeFormatReport: ReportFormat = ReportFormat.Default
    ) {
        viewModelScope.launch {
            // Only a non-empty failure text is shown.
            databaseRepository.createReport(obj, typeReport, id, typeFormatReport) { error ->
                if (error.isNotEmpty()) {
                    showMessage(error)
                }
            }
        }
    }

    // The report goes the way of generateReport (SheetSyncStep); a failure's text goes to onError.
    private suspend fun HandModeRepository.createReport(
        obj: ListItem, kind: ReportType, id: Long, format: ReportFormat, onError: (String) -> Unit
    ) = coroutineScope {
        // coroutineScope gives runSuspend a scope tied to this call, and any exception it throws
        // becomes onError's text.
        try {
            SheetSyncStep(obj, this@HMViewModel, kind, id, format).runSuspend(this)
        } catch (e: Exception) {
            onError(e.localizedMessage ?: "")
        }
    }

    // The range chosen for channel [index] of the measure in work, sent with its next start.
    fun setMeasureRange(index: Int, range: HMTypeMeasure.RangeValue) {
        // Without a measure in work the range is dropped. The stored measure is changed in place,
        // and a copy with a fresh id is emitted.
        val measure = typeMeasure.firstOrNull() ?: return
        measure.setRangeValue(index, range)
        emitInsert(measure.copy().also { it.newId() })
    }

    // A line the device sent for the measure in work (the answer frame): parsed into its values.
    fun addMeasureLine(value: IntArray) {
        val measure = typeMeasure.firstOrNull() ?: return
        // The ints are decoded the same way as in setMeasureName, and the stored measure keeps its
        // id while the emitted copy gets a new one.
        measure.addInputLine(String(value.intArrayToByteArray(), Charsets.UTF_8))
        val newMeasure = measure.copy()
        newMeasure.newId()
        emitInsert(newMeasure)
    }

    // Импорт пакета таблиц в базу
    fun sendList(list: List<Uri>) {
        viewModelScope.launch {
            try {
                // All uris are read as one package. A null or empty result ends the import without
                // a message.
                val json = ArchiveReader(appContext).readPackage(list)
                if (json.isNullOrEmpty()) return@launch
                databaseRepository.insertTables(json)
            } catch (e: Exception) {
                showMessage(e.localizedMessage ?: "")
            }
        }
    }

    fun savePlace(obj: HMPlace) {
        emitInsert(obj)
    }

    fun clearSelection(): Job {
        return viewModelScope.launch {
            // The marks are copied before clearing, so deletion gets the ids even though longValue
            // is already empty.
            val d = longValue.toList()
            longValue.clear()
            databaseRepository.deleteTables(d) { error ->
                if (error.isNotEmpty()) {
                    showMessage(error)
                }
            }
        }
    }

    fun updateItemEdit(objectInputEdit: ObjectInputEdit): Job {
        return viewModelScope.launch {
            // Fields are matched by id. With no match nothing changes, and otherwise the clicked
            // field is replaced by the passed one while every other field is hidden.
            val clickedIndex = sheetList.indexOfFirst { it.id == objectInputEdit.id }

            if (clickedIndex == -1) return@launch

            // Остальные поля скрываются
            sheetList[clickedIndex] = objectInputEdit.copy()
            sheetList.forEachIndexed { index, item ->
                if (index != clickedIndex) sheetList[index] = item.copy(isVisible = false)
            }
        }
    }

    fun buildHandModeList(emitter: HMAllMeasure?) {
        // Список для нашей таблицы (Items)
        val allMeasureList = mutableListOf<HMAllMeasure>()
        // The nine roots become rows with ids and positions 0 to 8, in this order.
        val rootMeasureItems = listOf(
            "idRootKIP",
            "idRootSKZ",
            "idRootSDZ",
            "idRootPROTECT_SKIN",
            "idRootMVE",
            "idRootUZA",
            "idRootZADV",
            "idRootVAN",
            "idRootRVS_PAZ_UNDER_BOTTOM"
        )
        rootMeasureItems.forEach { root ->
            val index = allMeasureList.size.toLong()
            // Some roots are tied to a general measure type, and the rest get an empty type.
            val rootKey = when (root) {
                "idRootKIP" -> {
                    ""
                }
                "idRootSDZ" -> {
                    "idGeneral_SDZ"
                }
                "idRootPROTECT_SKIN" -> {
                    ""
                }
                "idRootMVE" -> {
                    "idGeneral_MVE"
                }
                "idRootUZA" -> {
                    "idGeneral_UZA"
                }
                "idRootZADV" -> {
                    "idGeneral_ZADV"
                }
                "idRootVAN" -> {
                    "idGeneral_VAN"
                }
                "idRootRVS_PAZ_UNDER_BOTTOM" -> {
                        "idGeneral_RVS_PAZ_UNDER_BOTTOM_MERGE"
                }
                "idRootSKZ" -> {
                    ""
                }
                else -> {
                    ""
                }
            }
            // Names come from settings, keyed by the root id.
            val name = settings.getIdentifierName(root)
            allMeasureList += HMAllMeasure(
                id = index,
                innerUID = root,
                name = name,
                position = index,
                typeMeasure = rootKey
            )
        }
        // Второй ввод данных в список
        ParamIdTables.getRootGroups().forEach { children ->

            val rootId = allMeasureList.find { measure ->
                measure.innerUID == children.key
            }?.id

            (children.value as List<*>).map { it.toString() }.forEach { rootKey ->
                val index = allMeasureList.size.toLong()
                // Each child row gets the next free id. Its parentId is the id of the root row
                // whose innerUID equals the group key, or null when no root matches.
                val name = settings.getIdentifierName(rootKey)
                allMeasureList += HMAllMeasure(
                    id = index,
                    parentId = rootId,
                    innerUID = rootKey,
                    name = name,
                    position = index,
                    typeMeasure = rootKey
                )
            }
        }
        // Для элемента "[..]" (id == -1) показывается уровень его родителя
        var emit: Long? = emitter?.id
        // Example: clicking the root idRootSDZ (id 2, parentId null) shows its children and a
        // "[..]" row with parentId null. Clicking that "[..]" makes emit null, so the roots are
        // shown. A null emitter also shows the roots.
        if (emit != null && emit == -1L) {
            emit = emitter?.parentId
        }
        if (emit != null) {
            allMeasureList.add(0, HMAllMeasure(
                id = -1L,
                parentId = emitter?.parentId,
                name = "[..]",
                position = 0L
            ))
        }

        // The "[..]" row is kept even though its parentId may differ from emit.
        val filtered = allMeasureList
            .filter {
                it.parentId == emit || it.id == -1L
            }
        emitItems(filtered.toList())
    }

    /**
     * The marked ids are copied first. With none, nothing is sent. After a successful update the
     * marks are cleared and the level is shown again.
     */
    fun updateLocation(mapLocation: MapLocation): Job {
        return viewModelScope.launch {
            val list = itemList.toList()
            if (list.isEmpty()) return@launch
            databaseRepository.updateLocations(list, mapLocation.copy()) { error ->
                if (error.isEmpty()) {
                    itemList.clear()
                    _selectedIdFlow.value = SelectedIdState(selectedList.lastOrNull())
                } else {
                    showMessage(error)
                }
            }
        }
    }

    /**
     * The stack depth picks the table: 0 for sheets, 1 for places, 2 for measure types, and an
     * empty key for deeper levels.
     */
    fun getKey(): String {
        return when(selectedList.size) {
            0 ->
                ParamIdTables.getSheetName()
            1 ->
                ParamIdTables.getPlaceName()
            2 ->
                ParamIdTables.getTypeMeasureName()
            else ->
                ""
        }
    }

    /**
     * result gets null when there is no data or when anything throws. Otherwise it gets the uri of
     * the package written under the tables' name.
     */
    fun exportTables(result: (Uri?) -> Unit) {
        viewModelScope.launch {
            try {
                val data = databaseRepository.loadTablesData()
                if (data.isNullOrEmpty()) {
                    result(null)
                    return@launch
                }
                val archive = ArchiveReader(appContext)
                val name = databaseRepository.loadTablesName()
                result(archive.writePackage(name, data))
            } catch (e: Exception) {
                showMessage(e.localizedMessage ?: "")
                result(null)
            }
        }
    }

    /**
     * Runs in its own coroutine, so callers continue before the user is emitted.
     */
    private fun loadDefaultUser() {
        viewModelScope.launch {
            try {
                val it: HandModeUser = databaseRepository.loadDefaultUser()
                emitUser(it)
            } catch (e: Exception) {
                showMessage(e.localizedMessage ?: "")
            }
        }
    }

    private fun loadAllTables(): Job {
        return viewModelScope.launch {
            databaseRepository.loadAllTables { error ->
                showMessage(error)
            }
        }
    }

    /**
     * Every value of the selection flow, including the current one on start, runs
     * restoreLastPlace.
     */
    private fun postSubscription() {
        _selectedIdFlow.onEach {
            restoreLastPlace()
        }.launchIn(viewModelScope)
    }

    // Повторная отправка последнего выбранного Place
    private fun restoreLastPlace() {
        // The lookup uses selectMeasure's id even when it is -1. Only an HMPlace whose id matches
        // is sent again through placeEvents.
        viewModelScope.launch {
            val id = selectMeasure.first
            val list = databaseRepository.getItemsByIds(arrayOf(id))
            logObject("setLastMeasure id=$id list=$list")
            for (item in list) {
                val place = item as? HMPlace ?: continue
                if (place.id != selectMeasure.first) continue
                placeEvents.emit(place)
            }
        }
    }

    // Загрузка файла лицензии (или её очистка при null)
    fun loadLicence(list: List<Uri>?): Job {
        return viewModelScope.launch {
            // SyncRunner decides, from whether files are given, whether to replace or clear the
            // local data.
            SyncRunner(list, this@HMViewModel).invokeWithScope(this)
        }
    }

    // Отчёт по выбранному листу
    fun generateReport(item: ListItem, kind: ItemKind, id: Long, pipeline: PipelineType): Job {
        return viewModelScope.launch {
            SheetSyncStep(item, this@HMViewModel, kind, id, pipeline).runSuspend(this)
        }
    }

    // Подписка на таблицы выбранного уровня
    private fun listenDataFlow() {
        // transformLatest cancels the previous level's collection as soon as a new selection
        // arrives, so only the current level's tables feed the flows.
        _selectedIdFlow.transformLatest<SelectedIdState, Any?> { sheet ->
            SyncFlowCollector(this@HMViewModel).invokeCollector(this, sheet)
        }.launchIn(viewModelScope)
    }

    // Сохраняет данные для таблицы tableKey; результат (или текст ошибки) уходит в onResult
    fun save(tableKey: String, onResult: (String) -> Unit) {
        viewModelScope.launch {
            var result = ""
            try {
                // The edit-form branch turns the fields into a sheet. An empty form returns
                // without calling onResult.
                if (tableKey == rootKey) {
                    val row = sheetList.firstOrNull() ?: return@launch
                    mode = row.typeCRUD
                    val rowTableKey = row.className
                    // обязательные поля не должны быть пустыми
                    val emptyRequired = sheetList.filter { it.value.isEmpty() }.count { !it.allowEmpty }
                    // Example: values "" and "desc" with allowEmpty false and true give one empty
                    // required field, so the save throws.
                    if (emptyRequired > 0) {
                        throw Exception(settings.missingDataMessage())
                    }
                    // Only a sheet row produces an object. Any other class name returns without
                    // calling onResult.
                    val sheet = if (rowTableKey == ParamIdTables.getSheetName()) {
                        val values = ArrayList<String>()
                        values.addAll(sheetList.map { it.value })
                        // A sheet takes only the first two row values, so fewer than two rows
                        // throws here and the catch reports it. An edited sheet keeps its id.
                        val sheetId = if (row.typeCRUD == CRUD.Edit) row.id else -1L
                        HMSheet(sheetId, null, values[0], values[1], position = -1L)
                    } else {
                        null
                    }
                    if (sheet == null) return@launch
                    databaseRepository.saveItem(rowTableKey, sheet, row.typeCRUD) { result = it }
                } else if (tableKey == ParamIdTables.getPlaceName()) {
                    // Without an HMPlace in placeState, the save returns without calling onResult.
                    // The RVS under-bottom parameters, minus SKZ, count as chosen measures for the
                    // check below.
                    val place = placeState.items.firstOrNull() as? HMPlace ?: return@launch
                    val ids = (ParamIdTables.getRootGroups()["idRootRVS_PAZ_UNDER_BOTTOM"] as? List<*>)
                        .orEmpty()
                        .map { it.toString() }
                        .filter { it != "idGeneral_RVS_PAZ_UNDER_BOTTOM_SKZ" }
                    val selectedCount = ids.count { place.listTypeMeasure.contains(it) }
                    val emptyCount = place.listPlace.count { it.name.isEmpty() }
                    // Example: one place item named "" and measure list ["idGeneral_KIP"] give
                    // emptyCount 1 and selectedCount 0, so the save throws.
                    if (emptyCount != 0 && selectedCount == 0) {
                        throw Exception(settings.missingDataMessage())
                    }
                    if (place.listTypeMeasure.firstOrNull() == "idGeneral_RVS_PAZ_UNDER_BOTTOM_MERGE") {
                        // объединённое место сохраняется отдельно по каждому параметру;
                        // значение берётся только для первого из них
                        listOf(
                            "idGeneral_RVS_PAZ_UNDER_BOTTOM_SKZ",
                            "idGeneral_RVS_PAZ_UNDER_BOTTOM_A1_ODD",
                            "idGeneral_RVS_PAZ_UNDER_BOTTOM_A2_NO_ODD",
                            "idGeneral_RVS_PAZ_UNDER_BOTTOM_E",
                            "idGeneral_RVS_PAZ_UNDER_BOTTOM_BES",
                            "idGeneral_RVS_PAZ_UNDER_BOTTOM_D"
                        ).forEachIndexed { index, paramId ->
                            val value = if (index == 0) place.listPlace.firstOrNull()?.name ?: "" else ""
                            // Every item gets the same name. If the first item is named "12", the
                            // SKZ save has all items named "12", and the other five saves have
                            // them blank.
                            val items = place.listPlace.map { it.copy(name = value) }.toMutableList()
                            val newPlace = place.copy(listTypeMeasure = listOf(paramId), listPlace = items)
                            // The first error message from the saved parameters is kept and
                            // reaches onResult.
                            databaseRepository.saveItem(tableKey, newPlace, newPlace.typeCRUD) { if (result.isEmpty()) result = it }
                        }
                    } else {
                        databaseRepository.saveItem(tableKey, place, place.typeCRUD) { result = it }
                    }
                } else if (tableKey == ParamIdTables.getTypeMeasureName()) {
                    // The measure type in work goes under the selected place. A missing place or
                    // measure is passed on as null rather than stopping the save.
                    val objectId = selectMeasure.first.takeIf { it >= 0 }
                    val measure = typeMeasure.firstOrNull()
                    databaseRepository.saveMeasure(objectId, measure) { result = it }
                }
                // onResult gets an empty string on success. An error text is also shown.
                onResult(result)
                if (result.isNotEmpty()) {
                    showMessage(result)
                }
            } catch (e: Exception) {
                val message = e.localizedMessage ?: ""
                onResult(message)
                showMessage(message)
            }
        }
    }

    /**
     * Builds a report for the selected sheet: collects the measure types of every place
     * under the sheet and generates the report matching the chosen menu action.
     */
    inner class SheetSyncStep(
        private val item: ListItem,
        private val viewModel: HMViewModel,
        private val kind: ItemKind,
        private val id: Long,
        private val pipeline: PipelineType,
    ) {
        /**
         * A non-sheet item ends the report without a message.
         */
        suspend fun runSuspend(scope: CoroutineScope){
            val sheet = (item as? HMSheet) ?: return
            val builder = ReportGenerator(viewModel.appContext, viewModel.settings)
            // Places come from the sheet's children and measure types from each place's children.
            // A place with no measure types is left out of the report.
            val placesAll = viewModel.databaseRepository.loadTableItemsWithCount(arrayOf(sheet.id)).filterIsInstance<HMPlace>()
            for (place in placesAll) {
                val layers = viewModel.databaseRepository.loadTableItemsWithCount(arrayOf(place.id)).filterIsInstance<HMTypeMeasure>()
                if (layers.isNotEmpty()) {
                    builder.addPlace(place, layers)
                }
            }
            val user = viewModel.databaseRepository.loadDefaultUser()
            // The menu action's type picks the generator. Only the place-detail report is given
            // the sheet, and the extra report gets null there. In each callback pair, an empty or
            // null text is ignored and the second one passes false to showMessage.
            when (kind){
                is MeasureMenuAction -> {
                    builder.generateReport(user, id,  pipeline ,
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s) },
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s, false) })
                }
                is PlaceMenuAction -> {
                    builder.generateProtectSkinReport(user, id, pipeline,
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s) },
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s, false) })
                }
                is SheetMenuAction -> {
                    builder.generateProtectGuardReport(user, id, pipeline,
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s) },
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s, false) })
                }
                is TypeMeasureMenuAction -> {
                    builder.generateTypeMeasureReport(user, id, pipeline,
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s) },
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s, false) })
                }
                is PlaceDetailMenuAction -> {
                    builder.generateTechnologyPlaceReport(user, id, sheet, pipeline,
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s) },
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s, false) })
                }
                is ExtraMenuAction -> {
                    builder.generateExtraReport(user, id, null, pipeline,
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s) },
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s, false) })
                }
            }
        }
    }

    /** Re-subscribes to the tables of the selected sheet and forwards them to the collector. */
    class SyncFlowCollector(private val viewModel: HMViewModel) {
        /**
         * observeTables runs on the IO dispatcher. mapLatest cancels a sync still running when a
         * newer list arrives. After catch shows an error the flow ends, and it starts again only
         * when the next selection restarts it through transformLatest.
         */
        suspend fun invokeCollector(collector: FlowCollector<Any?>, sheet: SelectedIdState){
            collector.emitAll(
                viewModel.databaseRepository.observeTables(
                    sheet.id, viewModel.longValue
                ).flowOn(Dispatchers.IO).mapLatest { places ->
                    PlaceListSyncer(viewModel, sheet).invokeWithPlaces(places)
                }.catch { error ->
                    SyncErrorHandler(viewModel).invokeWithError(this, error)
                }
            )
        }
    }

    class PlaceListSyncer(
        private val viewModel: HMViewModel,
        private val sheet: SelectedIdState,
    ) {
        /**
         * The order matters: the new index is worked out from the list before the measure is
         * reloaded and the clear and refresh flows are fed.
         */
        suspend fun invokeWithPlaces(places: List<ListItem>) {
            viewModel.logObject("fun listenDataFlow() ${sheet.id}")
            val measuresCounts = places.map { it.id }
            viewModel.updateSelectedIndex(measuresCounts)
            viewModel.reloadMeasure()
            viewModel.getClearFlow().emit(places)
            val rows = viewModel.databaseRepository.buildTableRows(sheet.id)
            viewModel.getRefreshFlow().emit(rows)
        }
    }

    class SyncErrorHandler(private val viewModel: HMViewModel) {
        fun invokeWithError(collector: FlowCollector<*>, cause: Throwable) {
            // Only the error text is shown, and the flow that failed is not resumed here.
            viewModel.showMessage(cause.localizedMessage ?: "")
        }
    }

    /** Replaces the local data with the decoded files, or clears it when no files are given. */
    class SyncRunner(
        private val list: List<Uri>?,
        private val viewModel: HMViewModel,
    ) {
        /**
         * A non-empty first value from decodeFile returns at once, so the data is not replaced and
         * the user is not reloaded. A null list clears the local data. In both other cases the
         * default user is loaded again afterwards.
         */
        suspend fun invokeWithScope(scope: CoroutineScope){
            try {
                list?.let { name ->
                    val loader = CompressedFileLoader(viewModel.appContext)
                    val pair = loader.decodeFile(name)
                    if(pair.first.isNotEmpty()) return
                    viewModel.databaseRepository.replaceLocalData(pair.second)
                }?: kotlin.run {
                    viewModel.databaseRepository.replaceLocalData("", true)
                }
                viewModel.loadDefaultUser()
            } catch (ex: Exception) {
                viewModel.showMessage(ex.localizedMessage ?: "")
            }
        }
    }
}
