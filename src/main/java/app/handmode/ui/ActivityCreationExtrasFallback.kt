/*
 * Returns the producer's CreationExtras when a producer is given, otherwise the host activity's
 * default CreationExtras; requireActivity throws if the fragment is detached.
 */
package app.handmode.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityCreationExtrasFallback(
    private val producer: (() -> CreationExtras)?,
    private val activity: Fragment
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // value is null only when no producer was passed in.
        val value: CreationExtras? = if (producer != null) producer.invoke() else null
        return value ?: activity.requireActivity().defaultViewModelCreationExtras
    }
}
