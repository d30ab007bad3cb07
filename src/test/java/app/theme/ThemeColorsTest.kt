/*
 * Runs every ThemeColors implementation through the same checks: their names must be distinct
 * keys, and each builder's ColorStateList must map the checked, unchecked, pressed and selected
 * states to the expected theme values. Lists are probed with ColorStateList.getColorForState,
 * passing fill as the fallback, so a list with no entry for a state returns fill and fails the
 * comparison.
 */
package app.theme

import android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The colour state lists every theme hands to check boxes, radio buttons, switches and buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThemeColorsTest {
    private val themes: List<ThemeColors> = listOf(DefaultTheme(), DayTheme(), NightTheme(), ThemeFirst(), ThemeThird())
    private val checked = intArrayOf(R.attr.state_checked)
    /**
     * A negative attribute id means the state is absent in a ColorStateList spec, so this set
     * matches only entries that require the box to be off.
     */
    private val unchecked = intArrayOf(-R.attr.state_checked)
    private val fill = 0x12345678

    @Test
    fun themeNamesAreDistinctKeys() {
        // Names are lowercased before the set is built, so two themes differing only in case count
        // as one and fail the size check.
        assertEquals(themes.size, themes.map { it.themeName.lowercase() }.toSet().size)
        assertEquals("dark", DefaultTheme().themeName.lowercase())
    }

    @Test
    fun checkedStateListsPickTheCheckedAndUncheckedColours() {
        for (theme in themes) {
            val radio = theme.getRadioButtonTintList(theme, fill)
            assertEquals(theme.highlightColor, radio.getColorForState(checked, fill))
            assertEquals(theme.hintColor, radio.getColorForState(unchecked, fill))
            val box = theme.getCheckBoxTintList(theme, fill)
            assertEquals(theme.borderPadding, box.getColorForState(checked, fill))
            assertEquals(theme.isAnimated(), box.getColorForState(unchecked, fill))
            val thumb = theme.getSwitchThumbTintList(theme, fill)
            assertEquals(theme.insetSize, thumb.getColorForState(checked, fill))
            assertEquals(theme.spacingLarge, thumb.getColorForState(unchecked, fill))
            val track = theme.getSwitchTrackTintList(theme, fill)
            assertEquals(theme.switchTrackColor, track.getColorForState(checked, fill))
            assertEquals(theme.trackColor, track.getColorForState(unchecked, fill))
        }
    }

    @Test
    fun pressedAndSelectedUseThePressedColourAndOtherwiseTheFill() {
        for (theme in themes) {
            val list = theme.getBackgroundTintList(theme, fill)
            assertEquals(theme.textColorPrimary, list.getColorForState(intArrayOf(R.attr.state_pressed), 0))
            assertEquals(theme.textColorPrimary, list.getColorForState(intArrayOf(R.attr.state_selected), 0))
            // An empty state set with 0 as the fallback still yields fill, so fill is a catch-all
            // entry in the list itself, not the getColorForState default.
            assertEquals(fill, list.getColorForState(intArrayOf(), 0))
        }
    }
}
