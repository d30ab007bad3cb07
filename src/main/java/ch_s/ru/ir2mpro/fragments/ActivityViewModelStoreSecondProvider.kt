/*
 * Works the same way as ActivityViewModelStoreProvider: each call reads the host activity's
 * ViewModelStore, and requireActivity throws when no activity is attached.
 */
package ch_s.ru.ir2mpro.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSecondProvider(private val activity: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.requireActivity().viewModelStore
    }
}
