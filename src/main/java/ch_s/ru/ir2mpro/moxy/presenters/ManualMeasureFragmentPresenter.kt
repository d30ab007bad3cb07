/*
 * Drives the manual measurement screen and writes ManualMeasureObject rows through
 * ManualMeasureViewModel on the IO dispatcher. The pendingIds stack tracks the current level. Its
 * top id becomes the parent of each new object, and finishIfEmpty pops that stack. Objects are
 * stored as Moshi JSON with a modelType tag, which getObjectClass maps back to a class.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.data.TableManualMeasure
import app.database.keepDates
import app.measure.ManualMeasureViewModel
import app.model.ItemKind
import app.recording.view.MainView2
import app.settings.AppSettings
import app.util.getSimpleClassName
import ch_s.ru.ir2mpro.models.manualmeasure.ManualMeasureObject
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class ManualMeasureFragmentPresenter(
    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
    private val manualMeasureViewModel: ManualMeasureViewModel,
    private val bluetoothIR2M: BluetoothController,
    private val moshi: Moshi?,
    ) : MvpPresenter<MainView2>() {

    /**
     * Stack of parent ids with the top at the end. A null entry stands for the top level and is
     * pushed on first attach.
     */
    private val pendingIds = mutableListOf<Long?>()

    fun addObject(
        objName: String,
        integer: Int?
    ){
        presenterScope.launch(Dispatchers.IO) {
            val obj = ManualMeasureObject(name = objName.trim())
            val objStr = moshi?.adapter(ManualMeasureObject::class.java)?.toJson(obj)?:""
            // Skips the insert when serialization gives blank text, which also happens when moshi
            // is null.
            if(!objStr.trim().isNotEmpty()) return@launch
            val h = TableManualMeasure(
                parentId = peekId(),
                dataJson = objStr,
                modelType = obj.getSimpleClassName()
            )
            if(integer != null) h.modelVersion = integer
            manualMeasureViewModel.addRecord(h)
        }
    }

    fun showMeasure(data: TableManualMeasure){
        presenterScope.launch(Dispatchers.IO) {
            manualMeasureViewModel.deleteRecord(data)
        }
    }

    fun updateObject(
        data: TableManualMeasure,
        objectName: String
    ){
        presenterScope.launch(Dispatchers.IO) {
            // Rows are left unchanged, with no error, when modelType is not recognized, when the
            // JSON fails to parse or when it is not a ManualMeasureObject.
            val c1 = getObjectClass(data) ?: return@launch
            val o3 = try {
                moshi?.adapter(c1)?.fromJson(data.dataJson)
            } catch (e: Exception) {
                return@launch
            }
            val oj = o3 as? ManualMeasureObject ?: return@launch
            oj.name = objectName
            oj.refreshDateUpdate()
            val objStr = moshi?.adapter(ManualMeasureObject::class.java)?.toJson(oj)?:""
            if (!objStr
                    .trim()
                    .isNotEmpty()
            ) return@launch
            // The edited copy keeps every other column of the original row. keepDates receives
            // both the copy and the original before the update time is refreshed.
            val row = keepDates(data.copy(dataJson = objStr), data)
            row.refreshDateUpdate()
            manualMeasureViewModel.editRecord(row)
        }
    }
    /**
     * Returns -1 for an empty stack and 0 when only one entry remains.
     */
    fun lastIndex(): Int = pendingIds.size-1

    fun getObjectClass(h: TableManualMeasure?): Class<out Any>? {
        return when (h?.modelType) {
            ManualMeasureObject::class.getSimpleClassName() -> ManualMeasureObject::class.java

            else ->  null
        }
    }

    fun setItems(list: List<TableManualMeasure>?){
        if(list==null) return
        manualMeasureViewModel.updateRecord2(list.map { h -> keepDates(h.copy(),h) })
    }

    /**
     * Example: with [null, 5], popId removes 5, lastIndex becomes 0 and the screen goes back. With
     * forceReset the stack is cleared first, so lastIndex is -1 and it always goes back.
     */
    fun finishIfEmpty(forceReset: Boolean) {
        if (forceReset) pendingIds.clear()
        popId()
        if(lastIndex() <= 0) {
            presenter.goBack()
        }
    }

    fun setStaticContent() {
        viewState.setStaticContent()
    }

    fun refreshTheme() {
        viewState.refreshTheme()
    }

    fun peekId(): Long? {
        val id: Long? = pendingIds.lastOrNull()
        return id
    }

    fun popId(): Long {
        // An empty stack gives -1L, and remove drops the first entry equal to that id.
        val id = pendingIds.lastOrNull()?:-1L
        pendingIds.remove(id)
        return id
    }

    fun pushId(id: Long?) {
        pendingIds.add(id)
    }

    fun refreshSelected() {
        val selId = peekId()
        viewState.dbGetAllRecords(selId)
    }

    fun showItem(
        updateStaticContent: Boolean,
        item: ItemKind,
        selected: TableManualMeasure,
    ) {
        viewState.actionMenuResult(updateStaticContent,item,selected)
    }

    fun showMessage(message: String) {
        viewState.showMessage(message)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            // The root entry is pushed before dbGetAllRecords, so peekId returns null for the
            // top-level query.
            pushId(null)
            refreshTheme()
            setStaticContent()
            viewState.dbGetAllRecords(peekId())
        }
    }
}
