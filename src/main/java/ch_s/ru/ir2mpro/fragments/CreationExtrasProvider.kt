/*
 * Returns the given factory's CreationExtras when a factory is passed. Otherwise it returns the
 * host activity's default creation extras.
 */
package ch_s.ru.ir2mpro.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val factory: (() -> CreationExtras)?, private val activity: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return (factory?.invoke() ?: activity.requireActivity().defaultViewModelCreationExtras)
    }
}
