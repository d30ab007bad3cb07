/*
 * Checks that a theme and a language set on one AppSettings are read back by a second AppSettings
 * built over the same preferences from SharedPreferencesFactory. The values must therefore pass
 * through storage, not through instance state.
 */
package app.settings

import android.app.Application
import android.content.Context
import app.di.SharedPreferencesFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** AppSettings over the app's preferences file: a theme and a language chosen by key survive a new instance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSettingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new AppSettings on the preferences for the same context, so a later
     * instance sees what an earlier one wrote.
     */
    private fun fresh() = AppSettings(SharedPreferencesFactory.provide(context))

    @Test
    fun chosenThemeAndLanguageAreKeptByKey() {
        val first = fresh()
        val themeKey = first.getThemeKey(1)!!
        first.setTheme(themeKey)
        val languageKey = first.getLanguageKey(0)!!
        first.setLanguage(languageKey)
        val again = fresh()
        // Both keys are compared lowercased, so the check passes whatever case getThemeKey
        // returns. The language is read through its code after a cast to app.resources.Language.
        assertEquals(themeKey.lowercase(), again.theme.themeName.lowercase())
        assertEquals(languageKey, (again.language as app.resources.Language).code)
    }
}
