/*
 * Tells Moxy which view state backs DeviceIPPChartFragmentPresenter.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.recording.view.ChartViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the view state for this presenter's view.
 */
class `DeviceIPPChartFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new ChartViewState on every call, never a shared one.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ChartViewState()
}
