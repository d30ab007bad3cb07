/*
 * Supplies the view state of HistoryMacrosFragmentPresenter; the class is open, so a subclass can
 * return another one.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.recording.view.ActionMenuViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this class by its name
open class `HistoryMacrosFragmentPresenter$$ViewStateProvider` :
    ViewStateProvider() {

    /**
     * Each call returns a new instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        // Buffers the ActionMenuView commands while no view is attached.
        return ActionMenuViewState()
    }
}
