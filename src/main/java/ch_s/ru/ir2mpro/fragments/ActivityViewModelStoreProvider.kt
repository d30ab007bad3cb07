/*
 * Returns the host activity's ViewModelStore on each call; requireActivity throws if the fragment
 * is detached.
 */
package ch_s.ru.ir2mpro.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.requireActivity().viewModelStore
    }
}
