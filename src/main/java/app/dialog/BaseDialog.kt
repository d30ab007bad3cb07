/*
 * Keeps the view passed to setLayout, which also makes it the dialog's content. Later code reaches
 * it through getContentView without searching the window.
 */
package app.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatDialog

/**
 * Dialog whose layout is set by [DialogFactory.createDialog]. Callers fill the views of
 * [getContentView], call [prepare], then [show].
 */
open class BaseDialog(context: Context) : AppCompatDialog(context) {

    private var layoutView: View? = null

    /** The window's top view; its background shows around the content. */
    val windowView: View
        get() = window!!.decorView

    fun setLayout(view: View) {
        layoutView = view
        setContentView(view)
    }

    /** The inflated layout; throws when no layout was set. */
    fun getContentView(): View =
        layoutView ?: throw IllegalStateException("No layout set, call DialogFactory.createDialog first")

    /** Builds the dialog before it is shown, so listeners and focus can be set on its views. */
    fun prepare() {
        // create builds the window and content without showing them; a later show reuses that
        // result.
        create()
    }
}
