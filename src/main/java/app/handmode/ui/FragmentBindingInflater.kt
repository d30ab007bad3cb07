/*
 * Exposes DualListBinding.inflate as a singleton function value of inflater, optional parent and
 * attach flag, usable wherever such a lambda is expected.
 */
package app.handmode.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.DualListBinding

internal object FragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DualListBinding {
    override operator fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): DualListBinding = DualListBinding.inflate(p1, p2, p3)
}
