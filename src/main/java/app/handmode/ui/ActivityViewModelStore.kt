/*
 * Lazily yields the host activity's ViewModelStore, so ViewModels resolved through it share the
 * activity's scope.
 */
package app.handmode.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStore(private val activity: Fragment) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.requireActivity().viewModelStore
}
