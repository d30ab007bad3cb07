package ch_s.ru.ir2mpro.moxy.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.recording.view.BasicViewState

// Moxy finds this class by its name
class `UpdateFirmwareFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Builds a new BasicViewState, which keeps view commands and replays them on reattach.
     */
    override fun getViewState(): MvpViewState<out MvpView> = BasicViewState()
}
