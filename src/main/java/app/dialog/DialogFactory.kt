/*
 * Prepares a BaseDialog for showing: it removes the title, inflates and stores the layout, then
 * sets the window size, gravity and flags. The contentView extension gives Kotlin callers the
 * stored view.
 */
package app.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

object DialogFactory {

    /**
     * Inflates [layoutId] into [dialog] and sizes its window: full width when [wideLayout], full
     * height when [fixedHeight], centred or at the bottom, optionally over the status bar.
     */
    @JvmStatic
    fun createDialog(
        dialog: BaseDialog, layoutId: Int, wideLayout: Boolean = false, centered: Boolean = true,
        fixedHeight: Boolean = false, hideStatusBar: Boolean = false
    ): BaseDialog {
        // Window features must be requested before any content is set, or Android throws.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The layout is inflated without a parent, so the root's own layout size is ignored and
        // the window size set below decides.
        dialog.setLayout(LayoutInflater.from(dialog.context).inflate(layoutId, null, false))
        dialog.window?.let { window ->
            window.setLayout(
                if (wideLayout) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT,
                if (fixedHeight) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setGravity(if (centered) Gravity.CENTER else Gravity.BOTTOM)
            if (hideStatusBar) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        return dialog
    }
}

fun BaseDialog.contentView(): View = getContentView()
