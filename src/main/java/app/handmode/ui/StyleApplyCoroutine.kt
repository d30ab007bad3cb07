package app.handmode.ui

import android.graphics.Typeface
import app.ui.binding.DualListBinding
import kotlinx.coroutines.CoroutineScope

/**
 * Applies colours, sizes and backgrounds from the app settings to the toolbar, both panels and
 * both lists; it sets no text, so it can run before or after the content update.
 */
class StyleApplyCoroutine(
    private val fragment: HandModePlaceFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment.getBinding() as DualListBinding
        binding.coordinatorLayout.setBackgroundColor(fragment.getAppSettings().getBackgroundColor())
        binding.toolbar.setBackgroundColor(fragment.getAppSettings().getSecondaryBackgroundColor())
        listOf(
            binding.summaryPanel.iconOne,
            binding.summaryPanel.iconTwo,
            binding.summaryPanel.iconThree,
            binding.summaryPanel.iconFour
        ).forEach { icon ->
            icon.setColorFilter(fragment.getAppSettings().getIconTint())
            // Each icon gets its own background from createBackground rather than one shared
            // drawable.
            icon.setBackground(
                fragment.getAppSettings().createBackground(
                    fragment.getAppSettings().getCardFill(),
                    fragment.getAppSettings().getCardStroke(),
                    8,
                    true
                )
            )
        }
        binding.summaryPanel.textPair.apply {
            textFirst.apply {
                setTextColor(fragment.getAppSettings().getPrimaryTextColor())
                setTextSize(fragment.getAppSettings().getPrimaryTextSize())
                // The summary panel shows its first text, while the filter panel below hides its
                // own.
                setVisibility(0)
            }
            textSecond.apply {
                setTextColor(fragment.getAppSettings().getAccentTextColor())
                setTextSize(fragment.getAppSettings().getAccentTextSize())
                setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
        listOf(
            binding.filterPanel.firstIcon,
            binding.filterPanel.secondIcon,
            binding.filterPanel.thirdIcon
        ).forEach { icon ->
            icon.setColorFilter(fragment.getAppSettings().getIconTint())
            icon.setBackground(
                fragment.getAppSettings().createBackground(
                    fragment.getAppSettings().getCardFill(),
                    fragment.getAppSettings().getCardStroke(),
                    8,
                    true
                )
            )
        }
        binding.filterPanel.textPair.apply {
            textFirst.apply {
                setTextColor(fragment.getAppSettings().getPrimaryTextColor())
                setTextSize(fragment.getAppSettings().getPrimaryTextSize())
                setVisibility(8)
            }
            textSecond.apply {
                setTextColor(fragment.getAppSettings().getAccentTextColor())
                setTextSize(fragment.getAppSettings().getAccentTextSize())
                setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
        // Value 2 turns over-scroll off for the bottom list; the top list keeps its mode and gets
        // only the tinted edge effect.
        binding.recyclerViewBottom.setOverScrollMode(2)
        (fragment.getBinding() as DualListBinding).recyclerViewBottom.setEdgeEffectFactory(
            FirstEdgeEffectFactory(fragment)
        )
        fragment.getBinding().let { (it as DualListBinding).recyclerViewTop }.setEdgeEffectFactory(
            SecondEdgeEffectFactory(fragment)
        )
        binding.headerPanel.apply {
            card.apply {
                setClickable(true)
                setFocusable(true)
                // The header card uses the fragment's default limit where the icons use 8, and
                // passes false where they pass true.
                setBackground(
                    fragment.getAppSettings().createBackground(
                        fragment.getAppSettings().getCardFill(),
                        fragment.getAppSettings().getCardStroke(),
                        fragment.getDefaultLimit(),
                        false
                    )
                )
            }
            title.apply {
                setTextColor(fragment.getAppSettings().getSecondaryTextColor())
                setTextSize(fragment.getAppSettings().getSecondaryTextSize())
                setAllCaps(fragment.getAppSettings().isAllCaps())
                setTypeface(Typeface.DEFAULT_BOLD)
            }
        }
    }
}
