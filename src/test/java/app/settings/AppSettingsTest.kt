package app.settings

import android.app.Application
import android.content.Context
import app.di.SharedPreferencesFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** AppSettings over the app's preferences file: defaults, and values surviving a new instance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSettingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun fresh() = AppSettings(SharedPreferencesFactory.provide(context))

    @Test
    fun unsetKeysGiveTheirDefaults() {
        val settings = fresh()
        assertEquals(20, settings.maxDotsChart)
        assertTrue(settings.isTurnOffScreen)
        assertFalse(settings.isUseMoscowTime)
        assertTrue(settings.isAskDeleteHistoryMacros)
        assertTrue(settings.isShowChannelOnChart(3))
        assertEquals(4, settings.typeViewIPPMode)
        assertEquals(0L, settings.timeZoneHandModeMilliseconds)
    }

    @Test
    fun writtenValuesAreReadBackByANewInstance() {
        fresh().apply {
            setMaxDotsChart(500)
            setTurnOffScreen(false)
            setUseMoscowTime(true)
            setShowChannelOnChart(2, false)
            setAskDeleteHistoryMacros(false)
            setTimeZoneHandModeMilliseconds(10_800_000L)
            setBackButton(1)
            setTypeChart(2)
            setTypeViews(3)
            setTypeViewIPPMode(1)
            setSortFindingDevice(false)
            setLicence("{\"iDKEY\":\"K1\"}")
        }
        val again = fresh()
        assertEquals(500, again.maxDotsChart)
        assertFalse(again.isTurnOffScreen)
        assertTrue(again.isUseMoscowTime)
        assertFalse(again.isShowChannelOnChart(2))
        assertTrue(again.isShowChannelOnChart(1))
        assertFalse(again.isAskDeleteHistoryMacros)
        assertEquals(10_800_000L, again.timeZoneHandModeMilliseconds)
        assertEquals(1, again.backButton)
        assertEquals(2, again.typeChart)
        assertEquals(3, again.typeViews)
        assertEquals(1, again.typeViewIPPMode)
        assertFalse(again.isSortFindingDevice)
        assertEquals("{\"iDKEY\":\"K1\"}", again.licence)
        again.setLicence(null)
        assertEquals(null, fresh().licence)
    }

    @Test
    fun chosenThemeAndLanguageAreKeptByKey() {
        val first = fresh()
        val themeKey = first.getThemeKey(1)!!
        first.setTheme(themeKey)
        val languageKey = first.getLanguageKey(0)!!
        first.setLanguage(languageKey)
        val again = fresh()
        assertEquals(themeKey.lowercase(), again.theme.themeName.lowercase())
        assertEquals(languageKey, (again.language as app.resources.Language).code)
    }
}
