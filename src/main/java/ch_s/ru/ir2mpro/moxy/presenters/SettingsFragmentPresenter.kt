/*
 * Forwards the settings screen's events. Theme and language changes and the first attach go to the
 * PreferencesView state as refresh commands; item and back clicks go to the shared
 * ChannelSettingsPresenter for navigation; messages go to the view as info or error.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.ChannelSettingsPresenter
import app.recording.view.PreferencesView
import app.settings.AppSettings
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

/**
 * Presenter of the settings screen: the screen's texts and colours follow the language and theme,
 * the update rows open the update screens and back leaves the screen.
 */
@InjectViewState
class SettingsFragmentPresenter(
    private val presenter: ChannelSettingsPresenter,
    private val settings: AppSettings,
) : MvpPresenter<PreferencesView>() {

    fun onThemeChanged() {
        viewState.applyTheme()
    }

    fun onLanguageChanged() {
        viewState.setStaticContent()
    }

    /** Firmware update row: opens the firmware update screen with the row's title. */
    fun onItemSelected(title: String) {
        presenter.navigateToFirmware(title)
    }

    /** App update row: opens the APK update screen with the row's title. */
    fun onExtraItemSelected(title: String) {
        presenter.openTitledAlt(title)
    }

    /** Storage row: shows its text. */
    fun onStorageItemSelected(title: String) {
        // Shows the row's own title as the info text.
        viewState.showInfo(title)
    }

    fun showMessage(message: String) {
        viewState.showInfo(message)
    }

    fun showError(message: String) {
        viewState.showError(message)
    }

    fun onBackClicked() {
        presenter.goBack()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // On the first attach the theme is applied before the texts are set, inside
        // presenterScope, which Moxy cancels when the presenter is destroyed.
        presenterScope.launch {
            viewState.applyTheme()
            viewState.setStaticContent()
        }
    }
}
