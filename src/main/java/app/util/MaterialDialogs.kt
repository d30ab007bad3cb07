/*
 * Configures a MaterialDialog in one call and returns the same dialog, so the call can be chained.
 * The texts and callbacks are registered first, then the colors and the background are applied to
 * the views the dialog has already built.
 */
package app.util

import android.widget.TextView
import app.theme.ThemeColors
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.callbacks.onCancel

/**
 * Fills a yes/no MaterialDialog in the app theme: title, message and the two buttons with their
 * actions; [neutral] runs when the dialog is cancelled without a button. The dialog gets a rounded
 * [background] and its texts [textColor].
 */
fun MaterialDialog.setup(
    theme: ThemeColors,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    positive: () -> Unit,
    negative: () -> Unit,
    neutral: () -> Unit,
    background: Int,
    textColor: Int
): MaterialDialog {
    title(text = title)
    message(text = message) { messageTextView.setTextColor(textColor) }
    positiveButton(text = positiveText) { positive() }
    negativeButton(text = negativeText) { negative() }
    onCancel { neutral() }
    view.background = theme.getRoundedBackground(8f, background)
    // The title TextView is found by the library's md_text_title id; the ?. operator skips
    // coloring when that lookup returns null.
    view.titleLayout.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_title)?.setTextColor(textColor)
    // Only the positive and negative buttons get textColor. No neutral button is added, because
    // neutral is bound to cancellation instead.
    getActionButton(WhichButton.POSITIVE).updateTextColor(textColor)
    getActionButton(WhichButton.NEGATIVE).updateTextColor(textColor)
    return this
}
