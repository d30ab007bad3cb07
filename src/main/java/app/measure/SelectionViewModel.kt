/*
 * Manages the stored macros through repositories.macroDao(), running each call on Dispatchers.IO
 * and reporting through one LiveData of ActionBase. Adds, deletes and renames are followed by
 * loadMacros, which posts the list, the count and an optional action together. Other calls post a
 * lone count, a filtered list or NoAction. Because postValue is called from background coroutines,
 * observers receive values on the main thread.
 */
package app.measure

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.HistoryMacro
import app.model.ActionBase
import app.model.LoadSuccessState
import app.model.RecordCount as MacroCount
import app.model.ClearIntAction as MacroDeleted
import app.model.ScrollRequest as MacroInserted
import app.model.ListAction as MacroListFiltered
import app.model.NoAction
import app.settings.Repositories
import app.util.logObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectionViewModel(private val repositories: Repositories) : ViewModel() {

    private val  macros = MutableLiveData<ActionBase>(NoAction)
    val getMacros: LiveData<ActionBase> get() = macros

    /**
     * A null insert id becomes 0 in MacroInserted. loadMacros and countMacros each start their own
     * coroutine, so the order of their posts is not fixed.
     */
    fun addMacro(name:String, value:String)  =  viewModelScope.launch(Dispatchers.IO) {
        val uid = repositories.macroDao().insertMacro(HistoryMacro(name = name, value = value))
        loadMacros(MacroInserted(uid ?: 0))
        countMacros()
        logObject(this@SelectionViewModel, "fun add(name: String, value: String) $uid")
    }

    /**
     * Posting NoAction puts observers back on the value the LiveData started with.
     */
    fun resetCommand() {
        viewModelScope.launch(Dispatchers.IO) {
            macros.postValue(NoAction)
        }
    }

    fun deleteAllMacros() {
        viewModelScope.launch(Dispatchers.IO) {
            // MacroDeleted carries execute's result, or 0 when null. The reloaded list is posted
            // after it.
            val n = repositories.macroDao().execute(SimpleSQLiteQuery("Delete from table_historymacros"))
            macros.postValue(MacroDeleted(n ?: 0))
            loadMacros()
        }
    }

    fun deleteMacro(id:Long) =  viewModelScope.launch(Dispatchers.IO) {
        val n = repositories.macroDao().execute(SimpleSQLiteQuery("Delete from table_historymacros where id=$id"))
        loadMacros()
    }

    /**
     * The action passed in travels inside LoadSuccessState, so after an insert the list arrives
     * together with the new id.
     */
    fun loadMacros(commando: ActionBase= NoAction ) {
        viewModelScope.launch(Dispatchers.IO) {
            val list: List<HistoryMacro> = repositories.macroDao().getAll()
            val n: Int = repositories.macroDao().count()
            macros.postValue(LoadSuccessState(list, MacroCount(n), commando))
        }
    }

    // Keeps only the macro at the given 1-based position
    fun removeMacroAt(position: Int?) {
        // A null position posts nothing. Position 0, or one past the end, posts an empty list;
        // position 2 of three macros keeps index 1.
        if (position == null) return
        val hc = position
        viewModelScope.launch(Dispatchers.IO) {
            macros.postValue(MacroListFiltered(repositories.macroDao().getAll().filterIndexed { index, _ ->
                index == hc - 1
            }))
        }
    }

    fun countMacros() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null result from execute posts a count of 0.
            val n = repositories.macroDao().execute(SimpleSQLiteQuery("Select Count(id) from table_historymacros"))
            macros.postValue(MacroCount(n ?: 0))
        }
    }

    fun renameMacro(id:Long,name:String)   =  viewModelScope.launch(Dispatchers.IO) {
        // Single quotes in the name are doubled to keep the SQL string literal intact, so O'Neil
        // is written as 'O''Neil'.
        val n = repositories.macroDao().execute(SimpleSQLiteQuery("Update table_historymacros Set name='${name.replace("'", "''")}' where id=$id"))
        loadMacros()
    }

}
