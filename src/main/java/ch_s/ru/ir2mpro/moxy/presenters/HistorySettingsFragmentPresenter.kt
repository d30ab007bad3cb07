/*
 * Presents the history settings screen through an ActionMenuRelayView and hands navigation to the
 * shared ChannelSettingsPresenter. When the first view attaches, it refreshes the theme, fills in
 * static content and then calls setActionDB inside presenterScope. saveResult sends a value
 * through the router before it leaves the screen.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.ChannelSettingsPresenter
import app.model.ItemKind
import app.recording.view.ActionMenuRelayView
import app.settings.AppSettings
import ch_s.ru.ir2mpro.models.ir2.ObjectOptions
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class HistorySettingsFragmentPresenter (
    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
    private val moshi: Moshi,
    ) : MvpPresenter<ActionMenuRelayView>() {

    /**
     * Decodes JSON into ObjectOptions with a Moshi adapter. Moshi gives null for a JSON null
     * literal and throws on malformed input, which is not caught here.
     */
    fun parseOptions(value: String): ObjectOptions? {
        return moshi.adapter(ObjectOptions::class.java).fromJson(value)
    }

    fun goBack() {
        presenter.goBack()
    }

    fun setStaticContent() {
        viewState.setStaticContent()
    }

    fun saveResult(resultKey: String, value: String) {
        presenter.router.sendResult(resultKey, value)
        goBack()
    }

    fun refreshTheme() {
        viewState.refreshTheme()
    }

    fun updateItem(showUnDeletedIfLaterThanVersion: Boolean, item: ItemKind) {
        viewState.actionMenuResult(showUnDeletedIfLaterThanVersion, item)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            refreshTheme()
            setStaticContent()
            viewState.setActionDB()
        }
    }

}
