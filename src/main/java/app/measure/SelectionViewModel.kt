package app.measure

import androidx.lifecycle.B_2
import androidx.lifecycle.D_2
import androidx.lifecycle.Z_2
import androidx.lifecycle.a0_2
import app.data.HistoryMacro
import app.model.ActionBase
import app.model.LoadSuccessState
import app.model.MacroCount
import app.model.MacroDeleted
import app.model.MacroInserted
import app.model.MacroListFiltered
import app.model.NoAction
import app.settings.Repositories
import app.util.logObject
import app.coroutines.d0_2
import app.coroutines.g_2
import p0.a_2

class SelectionViewModel(private val repositories: Repositories) : Z_2() {

    private val  macros = D_2<ActionBase>(NoAction)
    val getMacros: B_2<ActionBase> get() = macros

    fun addMacro(name:String, value:String)  =  g_2.d(a0_2.a(this), context = d0_2.b()) {
        val uid = repositories.macroDao().insert(HistoryMacro(name = name, value = value))
        // A null uid is reported as 0.
        loadMacros(MacroInserted(uid ?: 0))
        countMacros()
        logObject("fun add(name: String, value: String) $uid")
    }

    fun resetCommand() {
        g_2.d(a0_2.a(this), context = d0_2.b()) {
            macros.i(NoAction)
        }
    }

    fun deleteAllMacros() {
        g_2.d(a0_2.a(this), context = d0_2.b()) {
            // MacroDeleted carries rawQuery's result, or 0 when null. The reloaded list is posted
            // after it.
            val n = repositories.macroDao().rawQuery(a_2("Delete from table_historymacros"))
            macros.i(MacroDeleted(n ?: 0))
            loadMacros()
        }
    }

    fun deleteMacro(id:Long) =  g_2.d(a0_2.a(this), context = d0_2.b()) {
        val n = repositories.macroDao().rawQuery(a_2("Delete from table_historymacros where id=$id"))
        loadMacros()
    }

    /**
     * commando rides along in LoadSuccessState, for example MacroInserted after an insert.
     */
    fun loadMacros(commando: ActionBase= NoAction ) {
        g_2.d(a0_2.a(this), context = d0_2.b()) {
            val list: List<HistoryMacro> = repositories.macroDao().getAll()
            // The list and the count come from two separate queries.
            val n: Int = repositories.macroDao().count()
            macros.i(LoadSuccessState(list, MacroCount(n), commando))
        }
    }

    // Keeps only the macro at the given 1-based position
    fun removeMacroAt(position: Int?) {
        // A null position does nothing.
        if (position == null) return
        val hc = position
        g_2.d(a0_2.a(this), context = d0_2.b()) {
            // Position 3 keeps index 2. A position of 0 or less, or past the end, posts an empty
            // list.
            macros.i(MacroListFiltered(repositories.macroDao().getAll().filterIndexed { index, _ ->
                index == hc - 1
            }))
        }
    }

    fun countMacros() {
        g_2.d(a0_2.a(this), context = d0_2.b()) {
            val n = repositories.macroDao().rawQuery(a_2("Select Count(id) from table_historymacros"))
            // A null count result is posted as 0.
            macros.i(MacroCount(n ?: 0))
        }
    }

    fun renameMacro(id:Long,name:String)   =  g_2.d(a0_2.a(this), context = d0_2.b()) {
        // Single quotes are doubled to keep the name inside the SQL literal: it's becomes 'it''s'.
        val n = repositories.macroDao().rawQuery(a_2("Update table_historymacros Set name='${name.replace("'", "''")}' where id=$id"))
        loadMacros()
    }

}
