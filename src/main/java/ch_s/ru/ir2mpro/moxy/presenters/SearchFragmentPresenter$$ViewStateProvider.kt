/*
 * Gives Moxy the view state for SearchFragmentPresenter; each call builds and returns a new
 * BluetoothViewState.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.recording.view.BluetoothViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SearchFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return BluetoothViewState()
    }
}
