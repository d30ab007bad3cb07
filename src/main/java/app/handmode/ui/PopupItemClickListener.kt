/*
 * Handles a tap on a popup list entry: it closes the popup, clears the shared reference, then
 * starts the picker matching the entry's itemAction on the fragment.
 */
package app.handmode.ui

import android.view.View
import android.widget.PopupWindow
import listeners.ItemClickListener
import app.model.DocumentTreeKind
import app.model.ListItem
import app.model.OpenDocumentKind
import app.model.OpenFileKind
import kotlin.jvm.internal.Ref

class PopupItemClickListener(
    private val popupRef: Ref.ObjectRef<PopupWindow?>,
    private val fragment: HandModePlaceFragment
) : ItemClickListener {

    override fun onItemClick(view: View, item: ListItem) {
        val popup = popupRef.element
        // The Ref is shared with the code that opened the popup; nulling it after dismiss makes a
        // later tap skip dismissing an already closed window.
        if (popup != null) {
            popup.dismiss()
            popupRef.element = null
        }
        // Actions other than the three kinds only close the popup.
        when (item.itemAction) {
            is OpenDocumentKind -> HandModePlaceFragment.launchOpenDocumentOf(fragment)
            is DocumentTreeKind -> HandModePlaceFragment.launchDocumentTree(fragment)
            is OpenFileKind -> HandModePlaceFragment.launchOpenFileOf(fragment)
            else -> Unit
        }
    }
}
