/*
 * Adds error, info and theme calls to MainView for the settings screen.
 */
package app.recording.view

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * View of the settings screen (SettingsFragmentPresenter): messages as error or info toasts, and a
 * theme refresh of the screen's own views.
 */
interface PreferencesView : MainView {
    /**
     * Shown once and not replayed when a view attaches again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError(text: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInfo(text: String)

    /**
     * Only the latest call is kept and replayed to a view that attaches later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun applyTheme()
}
