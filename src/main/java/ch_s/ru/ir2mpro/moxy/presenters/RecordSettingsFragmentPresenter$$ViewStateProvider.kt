/*
 * Supplies Moxy with a RecordingViewState to sit between RecordSettingsFragmentPresenter and its
 * view, creating a new instance on each call.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.recording.view.RecordingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RecordSettingsFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return RecordingViewState()
    }
}
