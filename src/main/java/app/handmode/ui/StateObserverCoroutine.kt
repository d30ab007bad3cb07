/*
 * Connects the fragment to its view-model streams by launching five coroutines in the given scope,
 * each collecting one source and passing values to the fragment. Refresh results update sheets,
 * and clear results update the list and checked counter. Dialog events show a delete confirmation,
 * and location and place events update their displays. The collectors run until the scope is
 * cancelled.
 */
package app.handmode.ui

import app.archive.EventDialogMessageDelete
import app.archive.HandModeNavigation
import app.util.getSimpleClassName
import app.util.logObject
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import ch_s.ru.ir2mpro.handmode.models.HMSheet
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class StateObserverCoroutine(private val fragment: HandModePlaceFragment) {

    /**
     * Returns right after launching; each call adds another full set of collectors, so call it
     * once per scope.
     */
    suspend fun invokeCoroutine(
        coroutineScope: CoroutineScope
    ) {

        coroutineScope.launch {
            fragment.settingsViewModel.getRefreshChannel().collect { classes ->
                if (classes.isEmpty())
                    fragment.setSheetsFromResult(classes)
                if (classes.lastOrNull() !is HandModeNavigation)
                    return@collect
                fragment.setSheetsFromResult(classes)
            }

        }

        coroutineScope.launch {
            fragment.settingsViewModel.getClearChannel().collect { result ->
                if (result.isEmpty()) {
                    fragment.setPlacesFromResult(result)
                    fragment.updateCounterOf(0)
                }
                // Only a list whose items are all of the last item's type is shown
                val listTypedMeasurements = when (result.lastOrNull()){
                    is HMSheet->result.filterIsInstance<HMSheet>().takeIf { it.size==result.size }
                    is HMPlace ->result.filterIsInstance<HMPlace>().takeIf { it.size==result.size }
                    is HMTypeMeasure ->result.filterIsInstance<HMTypeMeasure>().takeIf { it.size==result.size }
                    else->return@collect
                }
                // A mixed list such as [HMPlace, HMSheet] filters to one HMSheet against size 2,
                // so it becomes null: count 0, no table, null list.
                val count = listTypedMeasurements?.count { it.isChecked }?:0
                val table = (listTypedMeasurements?.lastOrNull())?.getSimpleClassName()
                fragment.updateCounterOf(count,table)
                fragment.setPlacesFromResult(listTypedMeasurements)
                // Runs as a child of the collecting coroutine, so the 750 ms wait doesn't hold up
                // the next result.
                launch {
                    delay(750)
                    fragment.setMainListAnimator(true)
                }

            }


        }

        coroutineScope.launch {
            fragment.settingsViewModel.getDialogChannel().collect { eventResult ->
                when (eventResult) {
                    is EventDialogMessageDelete -> fragment.showEventDialog(
                        eventResult,
                        { flag -> fragment.settingsViewModel.setFlag(flag) },
                        { result ->
                            fragment.settingsViewModel.dismissDialog()
                            // Every result dismisses the dialog; the selection is cleared only on
                            // EVENT_OK.
                            if (result == BaseBindingFragment.EventResult.EVENT_OK) {
                                fragment.settingsViewModel.clearSelection()
                            }
                        })
                    else -> return@collect
                }
            }
        }

        coroutineScope.launch {
            fragment.getPlaceViewModelOf().locationFlow.collect { map ->
                this.logObject("Map= $map")

                fragment.handleLocationStateOf(map)

            }

        }

        coroutineScope.launch {
            fragment.settingsViewModel.getPlaceEvents().collect { selectedItems ->
                this.logObject("stateLastHMPlace= $selectedItems")
                fragment.showPlaceSummaryOf(selectedItems)

            }

        }
    }
}
