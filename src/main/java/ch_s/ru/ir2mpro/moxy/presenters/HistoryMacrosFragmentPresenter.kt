/*
 * Presenter for an action-menu screen. On first attach it sets static content and the theme, then
 * asks the view to load its action list. Other calls forward item selections to the view or leave
 * through the shared navigation presenter, optionally returning a value.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.ChannelSettingsPresenter
import kotlinx.coroutines.launch
import app.model.ItemKind
import app.recording.view.ActionMenuView
import app.settings.AppSettings
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class HistoryMacrosFragmentPresenter(
    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
) : MvpPresenter<ActionMenuView>() {

    override fun onDestroy() {
        super.onDestroy()
    }

    protected override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            setStaticContent()
            refreshTheme()
            viewState.setActionDB()
        }
    }

    fun refreshTheme() {
        viewState.refreshTheme()
    }

    fun setStaticContent() {
        viewState.setStaticContent()
    }

    fun showListItem(show: Boolean, item: ItemKind) {
        viewState.actionMenuResult(show, item)
    }

    fun navigateBack() {
        presenter.goBack()
    }

    /**
     * The result is sent through the router before going back, so the previous screen can receive
     * it under resultKey.
     */
    fun saveResult(resultKey: String, value: String) {
        presenter.router.sendResult(resultKey, value)
        presenter.goBack()
    }
}
