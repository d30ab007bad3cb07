package app.handmode.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import ch_s.ru.ir2mpro.databinding.HmMainFragmentBinding

/**
 * Singleton function object that inflates the binding, usable wherever an inflate lambda is
 * expected.
 */
internal object FragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> HmMainFragmentBinding {
    override operator fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): HmMainFragmentBinding = HmMainFragmentBinding.inflate(p1, p2, p3)
}
