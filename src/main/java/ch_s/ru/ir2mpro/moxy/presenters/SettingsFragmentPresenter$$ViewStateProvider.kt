/*
 * Tells Moxy to back SettingsFragmentPresenter's PreferencesView with a PreferencesViewState.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.recording.view.PreferencesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this class by its name
class `SettingsFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new instance on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> = PreferencesViewState()
}
