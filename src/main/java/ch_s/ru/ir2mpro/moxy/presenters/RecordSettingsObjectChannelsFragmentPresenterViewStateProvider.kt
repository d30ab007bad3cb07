/*
 * Gives Moxy an ActionMessageViewState as the view state of
 * RecordSettingsObjectChannelsFragmentPresenter.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.recording.view.ActionMessageViewState

// Moxy finds this class by its name
class `RecordSettingsObjectChannelsFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ActionMessageViewState()
}
