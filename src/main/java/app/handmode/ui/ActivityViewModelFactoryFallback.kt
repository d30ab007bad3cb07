/*
 * Lazily returns the host activity's default ViewModelProvider.Factory, read at call time; a
 * detached fragment makes requireActivity throw.
 */
package app.handmode.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityViewModelFactoryFallback(private val activity: Fragment) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.requireActivity().defaultViewModelProviderFactory
}
