/*
 * Tells Moxy which view state backs DeviceFileFragmentPresenter.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.recording.view.SetupViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the view state for this presenter's view.
 */
class `DeviceFileFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new SetupViewState on every call, never a shared one.
     */
    override fun getViewState(): MvpViewState<out MvpView> = SetupViewState()
}
