/*
 * Same as CreationExtrasProvider: a non-null factory wins, and the host activity's default
 * ViewModel creation extras are read only when it is null.
 */
package ch_s.ru.ir2mpro.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSecondProvider(private val factory: (() -> CreationExtras)?, private val activity: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return (factory?.invoke() ?: activity.requireActivity().defaultViewModelCreationExtras)
    }
}
