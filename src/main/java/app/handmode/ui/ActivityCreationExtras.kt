/*
 * Lazily supplies CreationExtras for an activity-scoped ViewModel lookup, taken from the producer
 * when one is given, else from the host activity's defaults.
 */
package app.handmode.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityCreationExtras(
    private val producer: (() -> CreationExtras)?,
    private val activity: Fragment
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    /**
     * requireActivity throws if the fragment is not attached when this runs.
     */
    override fun invoke(): CreationExtras = producer?.invoke()
        ?: activity.requireActivity().defaultViewModelCreationExtras
}
