package app.handmode

import androidx.lifecycle.viewModelScope
import app.archive.ObjectItem
import app.archive.SelectedIdState
import app.crud.ParamIdTables
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import ch_s.ru.ir2mpro.handmode.models.HMSheet
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure
import kotlinx.coroutines.launch

class HMViewModel : HandModeBaseViewModel() {

	// Переключает выбор пары (id, имя); при clearAll выбор очищается полностью
	fun toggleSelection(id: Long, name: String, clearAll: Boolean) {
		viewModelScope.launch {
			val pair = Pair(id, name)
			if (idList.contains(pair)) {
				idList.remove(pair)
			} else {
				idList.add(pair)
			}
			if (clearAll) {
				// The clear runs after the toggle, so with clearAll the toggle is discarded and
				// nothing stays selected.
				idList.clear()
			}
			// Publishes the last selected id, or null when the selection is empty.
			_selectedId.value = SelectedIdState(selectedIds.lastOrNull())
		}
	}

	// Сохраняет данные для таблицы tableKey; результат (или текст ошибки) уходит в onResult
	fun save(tableKey: String, onResult: (String) -> Unit) {
		viewModelScope.launch {
			var result = ""
			try {
				if (tableKey == rowsTableKey) {
					// With no rows the save ends silently, and onResult is never called.
					val row = rows.firstOrNull() ?: return@launch
					updateMode(row.mode)
					val rowTableKey = row.tableKey
					// обязательные поля не должны быть пустыми
					val emptyRequired = rows.filter { it.value.isEmpty() }.count { !it.isOptional }
					if (emptyRequired > 0) {
						throw Exception(strings.fillAllFieldsError)
					}
					val sheet = if (rowTableKey == ParamIdTables.sheetKey) {
						val values = ArrayList<String>()
						values.addAll(rows.map { it.value })
						// A sheet takes only the first two row values, so fewer than two rows
						// throws here and the catch reports it.
						HMSheet(-1L, row.name, values[0], values[1], parentId = -1L)
					} else {
						null
					}
					// Only sheet rows are saved; any other row table returns without calling
					// onResult.
					if (sheet == null) return@launch
					repository.saveItem(rowTableKey, sheet, row.mode) { result = it }
				} else if (tableKey == ParamIdTables.placeKey) {
					val place = placePicker.selection.firstOrNull() as? HMPlace ?: return@launch
					val ids = ParamIdTables.childrenByRoot
						.filter { it.key == "idRootRVS_PAZ_UNDER_BOTTOM" }
						.values
						.flatten()
						.filter { it != "idGeneral_RVS_PAZ_UNDER_BOTTOM_SKZ" }
					val selectedCount = ids.count { place.paramIds.contains(it) }
					val emptyCount = place.items.count { it.value.isEmpty() }
					// Empty fields are allowed only when at least one listed parameter id is
					// selected.
					if (emptyCount != 0 && selectedCount == 0) {
						throw Exception(strings.fillAllFieldsError)
					}
					if (place.paramIds.firstOrNull() == "idGeneral_RVS_PAZ_UNDER_BOTTOM_MERGE") {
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
							val value = if (index == 0) place.items.firstOrNull()?.value ?: "" else ""
							val items = place.items.map { it.copy(value = value) }.toMutableList()
							val newPlace = place.copy(paramIds = listOf(paramId), items = items)
							// Each saveItem callback overwrites result, so only the message from
							// the last saved parameter reaches onResult.
							repository.saveItem(tableKey, newPlace, newPlace.type) { result = it }
						}
					} else {
						repository.saveItem(tableKey, place, place.type) { result = it }
					}
				} else if (tableKey == ParamIdTables.measureKey) {
					// A missing object or measure is passed on as null rather than stopping the
					// save.
					val objectItem = objectPicker.selection.firstOrNull()?.lastOrNull() as? ObjectItem
					val objectId = objectItem?.id
					val measure = measurePicker.selection.firstOrNull()?.firstOrNull() as? HMTypeMeasure
					repository.saveMeasure(objectId, measure) { result = it }
				}
				onResult(result)
				if (result.isNotEmpty()) {
					showMessage(result)
				}
			} catch (e: Exception) {
				// An exception without a message yields an empty string, which is still passed to
				// onResult and showMessage.
				val message = e.localizedMessage ?: ""
				onResult(message)
				showMessage(message)
			}
		}
	}
}
