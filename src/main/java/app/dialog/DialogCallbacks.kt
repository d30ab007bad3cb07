/*
 * Wraps a dialog's dismiss and cancel listeners. Each call replaces the listener set before, and a
 * cancel is also followed by a dismiss.
 */
package app.dialog

object DialogCallbacks {

    /** Runs [action] with the dialog whenever it is dismissed, by a button, back or outside touch. */
    @JvmStatic
    fun onDismiss(dialog: BaseDialog, action: (BaseDialog) -> Unit) {
        dialog.setOnDismissListener { action(dialog) }
    }

    /** Runs [action] when the dialog is cancelled, so the step it reports can be tried again. */
    @JvmStatic
    fun setRetryCallback(dialog: BaseDialog, action: () -> Unit) {
        dialog.setOnCancelListener { action() }
    }
}
