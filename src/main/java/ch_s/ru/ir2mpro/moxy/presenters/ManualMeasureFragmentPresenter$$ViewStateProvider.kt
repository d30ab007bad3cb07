/*
 * Supplies Moxy with the view state for ManualMeasureFragmentPresenter by creating a new
 * MainViewState2 for each request.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.recording.view.MainViewState2
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ManualMeasureFragmentPresenter$$ViewStateProvider` :
    ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return MainViewState2()
    }

}
