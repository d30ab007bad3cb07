package ch_s.ru.ir2mpro.moxy.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.recording.view.StatusViewState

// Moxy finds this class by its name
class `SplashFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Builds a new StatusViewState, which keeps status commands and replays them on reattach.
     */
    override fun getViewState(): MvpViewState<out MvpView> = StatusViewState()
}
