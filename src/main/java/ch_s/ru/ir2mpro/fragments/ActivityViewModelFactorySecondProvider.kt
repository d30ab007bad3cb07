package ch_s.ru.ir2mpro.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Возвращает фабрику ViewModel по умолчанию у Activity фрагмента.
class ActivityViewModelFactorySecondProvider(private val activity: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Throws IllegalStateException when called before attach or after detach.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.requireActivity().defaultViewModelProviderFactory
    }
}
