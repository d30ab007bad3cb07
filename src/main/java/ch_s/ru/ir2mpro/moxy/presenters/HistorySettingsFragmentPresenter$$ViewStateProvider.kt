/*
 * Supplies Moxy with the view state for HistorySettingsFragmentPresenter by creating a new
 * ActionMenuRelayViewState on each getViewState call.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.recording.view.ActionMenuRelayViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `HistorySettingsFragmentPresenter$$ViewStateProvider` :
    ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ActionMenuRelayViewState()
    }
}
