package ch_s.ru.ir2mpro.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Возвращает фабрику ViewModel по умолчанию у Activity фрагмента.
class ActivityViewModelFactoryProvider(private val activity: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Use this together with the Activity store so ViewModels are created with the same factory.
     * It throws if the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.requireActivity().defaultViewModelProviderFactory
    }
}
