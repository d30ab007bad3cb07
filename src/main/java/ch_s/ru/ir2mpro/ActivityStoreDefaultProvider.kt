/*
 * Supplies the activity's ViewModelStore as a zero-argument function, reading it on every call
 * rather than caching it.
 */
package ch_s.ru.ir2mpro

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityStoreDefaultProvider(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
