/*
 * Zero-argument function that produces the CreationExtras for creating a ViewModel scoped to the
 * given activity.
 */
package ch_s.ru.ir2mpro

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityExtrasOwnerProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    /**
     * If the producer is null or yields null, the activity's default creation extras are used
     * instead.
     */
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
