/*
 * Runs the CRUD operations for manual measure records on the IO dispatcher and reports each
 * outcome through one LiveData of ActionBase values. After an add, delete or edit, it reloads the
 * children of the affected record's parent. It posts them together with a CountOrLevelTree range
 * and an action carrying the new id or affected count. The range's level comes from the first node
 * of getSubtree(null, parentId), or -1 when that list is empty. Because results arrive through
 * postValue from background coroutines, posts made in quick succession may reach observers only as
 * the latest one.
 */
package app.measure

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.MeasureNode
import app.data.TableManualMeasure
import app.history.ManualMeasureDao
import app.model.ActionBase
import app.model.AddAction
import app.model.CountOrLevelTree
import app.model.ClearIntAction as DeleteAction
import app.model.EditAction
import app.model.ListWithAction
import app.model.NoAction
import app.settings.Repositories
import app.util.logObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManualMeasureViewModel(repositories:Repositories):ViewModel() {
	/**
	 * Starts as NoAction so an observer attached before any query receives a defined value rather
	 * than null.
	 */
	private val recordsData:MutableLiveData<ActionBase> =
		MutableLiveData(NoAction)
	
	private val repository:ManualMeasureDao = repositories.manualMeasureDao()
	
	fun addRecord(t:TableManualMeasure){
		viewModelScope.launch(Dispatchers.IO){
			val parentId=t.parentId
			val id= repository.insertMeasure(t)
			logObject(this@ManualMeasureViewModel, "fun addRecord(t: TableManualMeasure)= $id")
			val items= repository.getChildren(parentId)
			val level= queryRecordRange(null,parentId).getOrNull(0)
			val range= CountOrLevelTree(level?.level?:-1)
			// A null id from insertMeasure is reported as 0 in the AddAction.
			recordsData.postValue(ListWithAction(items,range,
				AddAction(id?:0L)))
		}
	}
	fun deleteRecord(t:TableManualMeasure){
		viewModelScope.launch(Dispatchers.IO){
			val parentId=t.parentId
			// The level is read before anything is deleted, so it describes the tree as it was
			// before the removal.
			val level= queryRecordRange(null,parentId).getOrNull(0)?.level?:-1
			logObject(this@ManualMeasureViewModel, "fun deleteRecord(t: TableManualMeasure)= $level")
			
			// the record itself and its direct children, as entities carrying only their ids
			val list=queryRecords(t.id).run {
				val list= mutableListOf<TableManualMeasure>()
				// The target record goes first, so the count covers it too; for example, a record
				// with two returned descendants yields a list of three.
				list.add(TableManualMeasure(dataJson = "",modelType = "").apply { id=t.id })
				// Every descendant is collected, at any depth (getDescendants walks the whole subtree).
				forEach {
					list.add(TableManualMeasure(dataJson = "",modelType = "").apply { id=it.id })
				}
				list
			}
			// The id-only entities built above are deleted by id, and their count is
			// reported in the delete action.
			val count=repository.deleteMeasures(list)
			// The parent's children are reloaded after the delete, so the posted list no longer
			// holds the removed entries.
			val items= repository.getChildren(parentId)
			val range=CountOrLevelTree(level)
			recordsData.postValue(ListWithAction(items,range, DeleteAction(count)))
		}
	}
	fun editRecord(t:TableManualMeasure){
		viewModelScope.launch(Dispatchers.IO){
			val parentId=t.parentId
			val count= repository.updateMeasure(t)
			logObject(this@ManualMeasureViewModel, "fun editRecord(t: TableManualMeasure)= $count")
			val items= repository.getChildren(parentId)
			val level= queryRecordRange(null,parentId).getOrNull(0)
			val range= CountOrLevelTree(level?.level?:-1)
			recordsData.postValue(ListWithAction(items,
				range, EditAction(count)))
		}
	}
	fun selectRecord(parentId:Long?){
		viewModelScope.launch(Dispatchers.IO){
			// Unlike the mutating methods, the level here comes from the first descendant of
			// parentId rather than from getSubtree.
			val children= queryRecords(parentId)
			val items=repository.getChildren(parentId)
			val level=children.getOrNull(0)
			val range= CountOrLevelTree(level?.level?:-1)
			recordsData.postValue(ListWithAction(items,range))
		}
	}
	/**
	 * Exposes the posted results read-only, so only this class can publish new values.
	 */
	val records:LiveData<ActionBase>
		get() = recordsData
	
	private fun queryRecords(id:Long?):List<MeasureNode> =
		repository.getDescendants(id)
	
	fun queryRecordRange(start:Long?=null,end:Long?):List<MeasureNode> =
		repository.getSubtree(start,end)
	
	/**
	 * Writes the whole batch but posts nothing to records, so observers see the changes only after
	 * a later call reloads them.
	 */
	fun updateRecord2(t:List<TableManualMeasure>){
		viewModelScope.launch(Dispatchers.IO){
			val count=repository.updateMeasures(t)
			logObject(this@ManualMeasureViewModel, "fun updateRecord(t: List<TableManualMeasure>)= $count")
		}
	}
}
