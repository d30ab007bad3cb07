/*
 * Builds overscroll glow effects for any edge direction, tinted with the fragment's background
 * color; StyleApplyCoroutine installs it on recyclerViewTop.
 */
package app.handmode.ui

import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView

class SecondEdgeEffectFactory(private val fragment: HandModePlaceFragment) : RecyclerView.EdgeEffectFactory() {

    protected override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
        return EdgeEffect(view.getContext()).apply {
            setColor(fragment.appSettings.getBackgroundColor())
        }
    }
}
