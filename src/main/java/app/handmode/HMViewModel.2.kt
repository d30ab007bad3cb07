package app.handmode

import android.content.Context
import app.archive.CompressedFileLoader
import app.archive.SelectedIdState
import app.handmode.importer.HandModeRepository
import app.model.ExtraMenuAction
import app.model.ItemKind
import app.model.MeasureMenuAction
import app.model.PlaceDetailMenuAction
import app.model.PlaceMenuAction
import app.model.SheetMenuAction
import app.model.TypeMeasureMenuAction
import app.model.ListItem
import app.util.logObject
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import ch_s.ru.ir2mpro.handmode.models.HMSheet
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure
import ch_s.ru.ir2mpro.handmode.models.HandModeUser
import ch_s.ru.ir2mpro.handmode.models.PipelineType
import ch_s.ru.ir2mpro.handmode.models.ReportGenerator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest

@HiltViewModel
class HMViewModel @Inject constructor(
    appContext: Context,
    val databaseRepository: HandModeRepository,
    val settings: SettingsStorage,
) : BaseFilterViewModel<HandModeUser, HMPlace, HMTypeMeasure, DataEditUiState>(appContext) {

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
        suspend fun runSuspend(scope: CoroutineScope){
            // Only an HMSheet can yield a report. Any other item returns without doing anything.
            val sheet = (item as? HMSheet) ?: return
            val builder = ReportGenerator(viewModel.appContext, viewModel.settings)
            val placesAll = viewModel.databaseRepository.loadTableItemsWithCount(arrayOf(sheet.id)).filterIsInstance<HMPlace>()
            for (place in placesAll) {
                val layers = viewModel.databaseRepository.loadTableItemsWithCount(arrayOf(place.id)).filterIsInstance<HMTypeMeasure>()
                // Places with no measure types are left out of the report builder.
                if (layers.isNotEmpty()) {
                    builder.addPlace(place, layers)
                }
            }
            val user = viewModel.databaseRepository.loadDefaultUser()
            // The concrete type of kind picks the report generator. If kind matches none of these
            // types, no report is generated, but the loading work above has still been done.
            when (kind){
                is MeasureMenuAction -> {
                    // Each generator gets the same two callbacks, and both ignore null or empty
                    // text. Only the second one passes false to showMessage.
                    builder.generateReport(user, id,  pipeline ,
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s) },
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s, false) })
                }
                is PlaceMenuAction -> {
                    builder.generateProtectSkinReport(user, id,
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s) },
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s, false) })
                }
                is SheetMenuAction -> {
                    builder.generateProtectGuardReport(user, id,
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s) },
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s, false) })
                }
                is TypeMeasureMenuAction -> {
                    builder.generateTypeMeasureReport(user, id,
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s) },
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s, false) })
                }
                is PlaceDetailMenuAction -> {
                    // This generator is the only one that receives the sheet itself.
                    builder.generateTechnologyPlaceReport(user, id, sheet,
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s) },
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s, false) })
                }
                is ExtraMenuAction -> {
                    // The generateExtraReport call passes null where generateTechnologyPlaceReport
                    // passes the sheet.
                    builder.generateExtraReport(user, id, null,
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s) },
                        { s: String? -> if (!s.isNullOrEmpty()) viewModel.showMessage(s, false) })
                }
            }
        }
    }

    /** Re-subscribes to the tables of the selected sheet and forwards them to the collector. */
    class SyncFlowCollector(private val viewModel: HMViewModel) {
        suspend fun invokeCollector(collector: FlowCollector<Any?>, sheet: SelectedIdState){
            // Each emission from observeTables is handled with mapLatest. If the tables change
            // while one batch is still syncing, that batch is cancelled and only the newest list
            // of places is processed.
            collector.emitAll(
                viewModel.databaseRepository.observeTables(
                    sheet.id, viewModel.getSheetListOf(), viewModel.getIdListOf()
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
        suspend fun invokeWithPlaces(places: List<ListItem>) {
            logObject(viewModel, "fun listenDataFlow() ${sheet.id}")
            // Only the ids of the places are passed on, in the order of the list.
            val measuresCounts = places.map { it.id }
            viewModel.updateSelectedIndex(measuresCounts)
            viewModel.loadLastMeasureData()
            // The cleared list of places is emitted before the rows are rebuilt. Subscribers
            // therefore see the new places first, and the refreshed table rows second.
            viewModel.getClearFlow().emit(places)
            val rows = viewModel.databaseRepository.buildTableRows(sheet.id)
            viewModel.getRefreshFlow().emit(rows)
        }
    }

    class SyncErrorHandler(private val viewModel: HMViewModel) {
        fun invokeWithError(collector: FlowCollector<*>, cause: Throwable) {
            // A null localizedMessage falls back to an empty string.
            viewModel.showMessage(cause.localizedMessage ?: "")
        }
    }

    /** Replaces the local data with the decoded files, or clears it when no files are given. */
    class SyncRunner(
        private val list: List<String>?,
        private val viewModel: HMViewModel,
    ) {
        /**
         * Any exception from decoding, replacing data or loading the user is caught here and
         * reported through showMessage. It is not rethrown, so the caller's scope keeps running.
         */
        suspend fun invokeWithScope(scope: CoroutineScope){
            try {
                list?.let { name ->
                    val loader = CompressedFileLoader(viewModel.appContext)
                    val pair = loader.decodeFile(name)
                    // A non-empty first element of the decoded pair makes the method return at
                    // once. Local data is then left untouched, and loadUser is skipped as well.
                    if(pair.first.isNotEmpty()) return
                    viewModel.databaseRepository.replaceLocalData(pair.second)
                }?: kotlin.run {
                    viewModel.databaseRepository.replaceLocalData("", true)
                }
                // This runs after either branch has succeeded. It is skipped on the early return
                // and on an exception.
                viewModel.loadUser()
            } catch (ex: Exception) {
                viewModel.showMessage(ex.localizedMessage ?: "")
            }
        }
    }
}
