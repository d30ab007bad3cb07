/*
 * Tells Moxy which view state backs DeviceChannelSettingsFragmentPresenter.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.recording.view.DeviceViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the view state for this presenter's view.
 */
class `DeviceChannelSettingsFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new DeviceViewState on every call, never a shared one.
     */
    override fun getViewState(): MvpViewState<out MvpView> = DeviceViewState()
}
