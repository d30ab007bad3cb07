/*
 * Coroutine body that paints the place screen from the app settings: background and toolbar
 * colors, tinted ripple backgrounds for summary and filter icons, colors and sizes for both text
 * pairs, edge effects for the two lists, and the header card and title style. It mostly styles;
 * ScreenStateUpdate fills in texts and most visibilities, though here the summary's first text is
 * shown and the filter's is hidden. Both read fragment.binding, so each must run on the main
 * thread while the view exists.
 */
package app.handmode.ui

import android.graphics.Typeface
import android.view.View
import kotlinx.coroutines.CoroutineScope

class StyleApplyCoroutine(
    private val fragment: HandModePlaceFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment.binding
        binding.coordinatorLayout.setBackgroundColor(fragment.appSettings.getBackgroundColor())
        binding.toolbar.setBackgroundColor(fragment.appSettings.getErrorColor())
        // getBackgroundRipple is called once per icon with the same arguments, so each icon gets
        // whatever that call returns.
        listOf(
            binding.summaryPanel.image1,
            binding.summaryPanel.image2,
            binding.summaryPanel.image3,
            binding.summaryPanel.image4
        ).forEach { icon ->
            icon.setColorFilter(fragment.appSettings.getAccentColorLight())
            icon.setBackground(
                fragment.appSettings.getBackgroundRipple(
                    fragment.appSettings.getPressedStateColor(),
                    fragment.appSettings.getTrailingColor(),
                    8,
                    true
                )
            )
        }
        binding.summaryPanel.includedContent.apply {
            textFirst.apply {
                setTextColor(fragment.appSettings.getPressedColor())
                setTextSize(fragment.appSettings.getSubtitleSize())
                // The summary's first text is forced visible, while the filter panel's first text
                // is hidden below.
                setVisibility(View.VISIBLE)
            }
            textSecond.apply {
                setTextColor(fragment.appSettings.getMutedColor())
                setTextSize(fragment.appSettings.getTitleSize())
                setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
        listOf(
            binding.filterPanel.firstIcon,
            binding.filterPanel.secondIcon,
            binding.filterPanel.thirdIcon
        ).forEach { icon ->
            icon.setColorFilter(fragment.appSettings.getAccentColorLight())
            icon.setBackground(
                fragment.appSettings.getBackgroundRipple(
                    fragment.appSettings.getPressedStateColor(),
                    fragment.appSettings.getTrailingColor(),
                    8,
                    true
                )
            )
        }
        binding.filterPanel.textPair.apply {
            textFirst.apply {
                setTextColor(fragment.appSettings.getPressedColor())
                setTextSize(fragment.appSettings.getSubtitleSize())
                setVisibility(View.GONE)
            }
            textSecond.apply {
                setTextColor(fragment.appSettings.getMutedColor())
                setTextSize(fragment.appSettings.getTitleSize())
                setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
        // Mode 2 is View.OVER_SCROLL_NEVER, so the bottom list shows no glow and its edge effect
        // factory has no visible effect unless that mode changes.
        binding.recyclerViewBottom.setOverScrollMode(2)
        fragment.binding.recyclerViewBottom.setEdgeEffectFactory(
            FirstEdgeEffectFactory(fragment)
        )
        // The top list keeps its existing overscroll mode, so its glow comes from
        // SecondEdgeEffectFactory.
        fragment.binding.let { it.recyclerViewTop }.setEdgeEffectFactory(
            SecondEdgeEffectFactory(fragment)
        )
        binding.headerPanel.apply {
            card.apply {
                setClickable(true)
                setFocusable(true)
                // The card ripple passes fragment.defaultLimit and false where the icons pass 8
                // and true.
                setBackground(
                    fragment.appSettings.getBackgroundRipple(
                        fragment.appSettings.getPressedStateColor(),
                        fragment.appSettings.getTrailingColor(),
                        fragment.defaultLimit,
                        false
                    )
                )
            }
            title.apply {
                setTextColor(fragment.appSettings.getStrokeColor())
                // Title text size is taken from getRadius and all-caps from isFocusable, as the
                // settings return them.
                setTextSize(fragment.appSettings.getRadius())
                setAllCaps(fragment.appSettings.isFocusable())
                setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
    }
}
