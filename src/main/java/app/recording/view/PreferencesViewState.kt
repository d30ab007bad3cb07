/*
 * Implements every view call by wrapping it in a Command that carries its tag, strategy and a
 * lambda, then passing it to dispatch. dispatch records the command in the Moxy command queue,
 * applies it to each attached view, and then lets the strategy update the queue. Views attached
 * later therefore receive whatever the strategies kept.
 */
package app.recording.view

import app.model.ScanResult
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Moxy view state for PreferencesView. Each call is queued by its strategy and then forwarded to
 * every attached view.
 */
class PreferencesViewState : MvpViewState<PreferencesView>(), PreferencesView {

    /**
     * The lambda captures the call's arguments, so a replay repeats the same call with the same
     * values.
     */
    private class Command(
        tag: String,
        strategy: Class<out StateStrategy>,
        private val action: (PreferencesView) -> Unit
    ) : ViewCommand<PreferencesView>(tag, strategy) {
        override fun apply(view: PreferencesView) = action(view)
    }

    /**
     * beforeApply runs first, so the command is queued even when no view is attached. The early
     * return then skips afterApply, leaving the strategy's cleanup until the command is applied
     * later.
     */
    private fun dispatch(command: ViewCommand<PreferencesView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    /**
     * The vararg is spread back out, so views receive the same items in the same order.
     */
    override fun setStaticContent(vararg items: String) =
        dispatch(Command("setStaticContent", AddToEndSingleStrategy::class.java) { it.setStaticContent(*items) })

    override fun checkBluetoothPermission() =
        dispatch(Command("checkBluetoothPermission", OneExecutionStateStrategy::class.java) { it.checkBluetoothPermission() })

    override fun showMessage(message: String) =
        dispatch(Command("showMessage", OneExecutionStateStrategy::class.java) { it.showMessage(message) })

    override fun showToastShort(toastShortText: String) =
        dispatch(Command("showToastShort", OneExecutionStateStrategy::class.java) { it.showToastShort(toastShortText) })

    override fun refreshTheme() =
        dispatch(Command("refreshTheme", AddToEndSingleStrategy::class.java) { it.refreshTheme() })

    override fun showSnackBar(show: Boolean, snackBarResult: ScanResult) =
        dispatch(Command("showSnackBar", AddToEndSingleStrategy::class.java) { it.showSnackBar(show, snackBarResult) })

    override fun showError(text: String) =
        dispatch(Command("showError", OneExecutionStateStrategy::class.java) { it.showError(text) })

    override fun showInfo(text: String) =
        dispatch(Command("showInfo", OneExecutionStateStrategy::class.java) { it.showInfo(text) })

    override fun applyTheme() =
        dispatch(Command("applyTheme", AddToEndSingleStrategy::class.java) { it.applyTheme() })
}
