/*
 * Keeps a history of saved settings in one of two Room tables and reports every change to the UI
 * through one LiveData of ActionBase commands. The `type` field picks the table: "ipp" selects the
 * ipp DAO and table, and any other value, null included, selects the general one. Each public
 * method does its work in an IO coroutine. Inserts and deletes finish by calling publishCommand,
 * which reloads all rows and the row count and posts them as one list command. Before inserting,
 * the stored JSON values are decoded with Moshi into ObjectOptions to detect duplicates.
 */
package app.measure

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SimpleSQLiteQuery
import app.data.HistoryIppSettingEntity
import app.data.HistorySettingEntity
import app.model.ActionBase
import app.model.ClearIntAction as ClearHistoryCommand
import app.model.LevelCount as CountCommand
import app.model.LevelCountAction as HistoryListCommand
import app.model.NoAction
import app.model.ScrollRequest
import app.settings.SettingsRepository
import app.util.logObject
import ch_s.ru.ir2mpro.models.ir2.ObjectOptions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistorySettingsViewModel(
    private val repositories: SettingsRepository,
    private val moshi: Moshi
) : ViewModel() {

    /**
     * Read again on every call, so set it before the first call.
     */
    var type:String? = null

    /**
     * Starts as NoAction so a new observer gets a value at once; background coroutines update it
     * with postValue.
     */
    private val mutableLiveData = MutableLiveData<ActionBase>(NoAction)

    val liveData: LiveData<ActionBase>
        get() {
            return mutableLiveData
        }

    /**
     * parameter1 and parameter2 are only read for "ipp", as the first two name lines (address and
     * port); value is stored as given.
     */
    fun addValue(value:String, parameter1:String? = null, parameter2:String? = null) = viewModelScope.launch(Dispatchers.IO){
        var lastInsertId:Long? = null
        when(type){
            "ipp" -> {
                val similar = countMatchingOptions(parameter1, parameter2)
                // When a match is found the insert is dropped silently, with no scroll request and
                // no list refresh.
                if (similar != 0)return@launch

                val entity = HistoryIppSettingEntity(value)
                lastInsertId = repositories.historyIppDao().upsert(entity)
            }
            "registrator" -> {
                // Registrator entries are duplicates only when all six decoded option fields are
                // equal; other types skip the check.
                val similar = countSimilarOptions(value)
                if (similar != 0)return@launch

                val entity = HistorySettingEntity(value)
                lastInsertId = repositories.historyDao().upsert(entity)
            }
            else -> {
                val entity = HistorySettingEntity(value)
                lastInsertId = repositories.historyDao().upsert(entity)
            }
        }
        // Carries the upserted row id so the UI can scroll to the new entry once publishCommand
        // posts the reloaded list, e.g. ScrollRequest(7) for row 7.
        publishCommand(ScrollRequest(lastInsertId ?: 0L))
        logObject(this, "fun add(value: String) $lastInsertId")
    }

    fun clearHistory(){
        viewModelScope.launch(Dispatchers.IO){
            var deletedAmount:Int?
            var tableName = "table_historysettings"
            if(type == "registrator"){
                tableName = "table_historysettings"
            }
            if(type == "ipp"){
                tableName = "table_historysettingsipp"
            }
            // The table name comes only from the two constants above, so `type` itself never
            // reaches the SQL.
            val query = SimpleSQLiteQuery("Delete from $tableName")
            deletedAmount = when(type){
                "ipp" -> repositories.historyIppDao().rawQuery(query)
                    else -> repositories.historyDao().rawQuery(query)
            }
            mutableLiveData.postValue(ClearHistoryCommand(deletedAmount ?: 0))
            publishCommand()
        }
    }

    fun deleteById(id:Long) = viewModelScope.launch(Dispatchers.IO){
        var tableName = "table_historysettings"
        if(type == "registrator"){
            tableName = "table_historysettings"
        }
        if(type == "ipp"){
            tableName = "table_historysettingsipp"
        }
        // `id` is a Long, so the interpolated text is only a number.
        val query = SimpleSQLiteQuery("Delete from $tableName where id=$id")
        repositories.historyDao().rawQuery(query)
        publishCommand()
    }

    /**
     * Runs getAll and count as two separate queries, then posts both in one command with
     * `commando` attached as the follow-up action. NoAction means a plain refresh.
     */
    fun publishCommand(commando:ActionBase = NoAction) {
        viewModelScope.launch(Dispatchers.IO) {
            val listHistory = when(type){
                "ipp" -> repositories.historyIppDao().getAll()
                else ->  repositories.historyDao().getAll()
            }
            val amountRows = when(type){
                "ipp" -> repositories.historyIppDao().count()
                else ->  repositories.historyDao().count()
            }
            mutableLiveData.postValue(HistoryListCommand(listHistory, CountCommand(amountRows) ,commando))
        }
    }

    /**
     * Posts only a CountCommand and leaves the list unchanged.
     */
    fun countEntries(){
        viewModelScope.launch(Dispatchers.IO) {
            var tableName = "table_historysettings"
            if(type == "registrator"){
                tableName = "table_historysettings"
            }
            if(type == "ipp"){
                tableName = "table_historysettingsipp"
            }
            val query = SimpleSQLiteQuery("Select Count(id) from $tableName")
            val amountRows = when(type){
                "ipp" -> repositories.historyIppDao().rawQuery(query)
                else ->  repositories.historyDao().rawQuery(query)
            }
            // A null result from rawQuery becomes 0.
            mutableLiveData.postValue(CountCommand(amountRows ?: 0))
        }
    }

    // Counts stored ipp entries with the same address and port; 0 if anything fails
    private suspend fun countMatchingOptions(ipAddress:String?, port:String?):Int = withContext(Dispatchers.IO){
        var count:Int = 0
        try{
            val adapter: JsonAdapter<ObjectOptions> = moshi.adapter(ObjectOptions::class.java)
            val objectsList: MutableList<ObjectOptions> = mutableListOf()
            // Rows whose JSON decodes to null are skipped, while malformed JSON throws and ends
            // the whole scan.
            repositories.historyIppDao().getAll().forEach { eachElement ->
               adapter.fromJson(eachElement.value)?.let { objectsList.add(it) }
            }
            if(objectsList.isNotEmpty()){
                objectsList.forEach {each ->
                    if((each.nameLine1 == ipAddress) && (each.nameLine2 == port)){
                       // Once the counter passes Int.MAX_VALUE it wraps to a negative value and
                       // the throw is caught. The method then returns that negative count, and
                       // addValue treats any nonzero result as a duplicate.
                       if((++count) < 0) throw ArithmeticException("Count overflow has happened(max Integer)")
                    }
                }
            }
        }catch (exc:Exception){}
        return@withContext count
    }

    // Counts stored entries whose options equal the given JSON options; 0 if anything fails
    private suspend fun countSimilarOptions(history:String):Int = withContext(Dispatchers.IO){
        var count:Int = 0
        try{
            val adapter: JsonAdapter<ObjectOptions> = moshi.adapter(ObjectOptions::class.java)
            // If `history` decodes to null, the condition below never holds, so the count stays 0
            // and the insert goes ahead.
            val historyParams = adapter.fromJson(history)
            val objectsList: MutableList<ObjectOptions> = mutableListOf()
            repositories.historyDao().getAll().forEach { eachElement ->
                adapter.fromJson(eachElement.value)?.let { objectsList.add(it) }
            }
            if(objectsList.isNotEmpty()){
                objectsList.forEach {each ->
                    if((historyParams != null) &&
                            (each.formatType == historyParams.formatType) &&
                            (each.variant == historyParams.variant) &&
                            (each.nameLine1 == historyParams.nameLine1) &&
                            (each.nameLine2 == historyParams.nameLine2) &&
                            (each.nameLine3 == historyParams.nameLine3) &&
                            (each.nameLine4 == historyParams.nameLine4)){
                        if((++count) < 0) throw ArithmeticException("Count overflow has happened(max Integer)")
                    }
                }
            }
        }catch (exc:Exception){}
        return@withContext count
    }

}
