/*
 * Zero-argument function that yields the CreationExtras used when a ViewModel is looked up for the
 * given activity.
 */
package ch_s.ru.ir2mpro

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityExtrasDefaultProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    /**
     * A missing producer, or one that returns null, falls back to the activity's default creation
     * extras.
     */
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
