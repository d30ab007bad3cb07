/*
 * Lazily returns the host activity's ViewModelStore; requireActivity throws if the fragment has no
 * activity yet.
 */
package app.handmode.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreFallback(private val activity: Fragment) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.requireActivity().viewModelStore
}
