/*
 * Supplies Moxy with a SecondaryViewState, which sits between RecordSettingsIPPFragmentPresenter
 * and its view to replay commands.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.recording.view.SecondaryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RecordSettingsIPPFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SecondaryViewState()
    }
}
