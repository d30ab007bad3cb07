/*
 * Returns the activity's default ViewModelProvider.Factory as a zero-argument function, with no
 * caching, so each call reads the property afresh.
 */
package ch_s.ru.ir2mpro

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityFactoryFallbackProvider(
    private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
