/*
 * Ties a dialog to a lifecycle through an observer that removes itself on destroy, so it runs only
 * once and the lifecycle does not keep it.
 */
package app.dialog

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object DialogLifecycleHelper {

    /** Dismisses [dialog] when [owner] is destroyed, so it does not outlive its screen. */
    @JvmStatic
    fun attach(dialog: Dialog, owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                if (dialog.isShowing) dialog.dismiss()
            }
        })
    }
}
