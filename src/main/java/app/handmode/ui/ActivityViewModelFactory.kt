/*
 * Lazily hands back the host activity's default ViewModelProvider.Factory; requireActivity throws
 * while the fragment is detached.
 */
package app.handmode.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityViewModelFactory(private val activity: Fragment) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.requireActivity().defaultViewModelProviderFactory
}
