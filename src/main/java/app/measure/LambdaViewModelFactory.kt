/*
 * Builds view models by calling a supplied lambda with the SavedStateHandle, whatever key or class
 * is requested.
 */
package app.measure

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class LambdaViewModelFactory(
    savedStateRegistryOwner: SavedStateRegistryOwner,
    private val factory: (handle: SavedStateHandle) -> ViewModel
) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, null) {
    /**
     * The cast is unchecked, so the lambda must return the requested class.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T = factory.invoke(handle) as T
}
