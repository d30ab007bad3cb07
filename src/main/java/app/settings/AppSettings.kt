/*
 * Wraps one SharedPreferences store as typed settings. Each getter reads a fixed key with a
 * default, and each setter writes that key through a fresh editor committed with apply. Language
 * and theme are stored as string keys and resolved against lookup tables built when the object is
 * constructed, falling back to a new Language or DefaultTheme when a key is unknown. The
 * back-button, chart-type and view-type names index the current language's string arrays with the
 * stored integers, so they follow whichever language is selected at the moment of the call.
 */
package app.settings

import android.content.SharedPreferences
import app.resources.Language
import app.resources.ResourceStrings
import app.theme.DayTheme
import app.theme.DefaultTheme
import app.theme.NightTheme
import app.theme.ThemeColors
import app.theme.ThemeFirst
import app.theme.ThemeThird

class AppSettings(private val preferences: SharedPreferences) {
    /**
     * Keyed by the lowercased code so that the language getter, which lowercases the stored key,
     * matches regardless of case. With a single entry, any key that matches its code resolves to
     * it.
     */
    private val languages: Map<String, Language> = listOf(
        Language(),
    ).associateBy { it.code.lowercase() }

    /**
     * Keyed by the lowercased themeName. If two themes shared a name, associateBy would keep only
     * the later one.
     */
    private val themeMap: Map<String, ThemeColors> = listOf(
        DefaultTheme(),
        DayTheme(),
        ThemeFirst(),
        ThemeThird(),
        NightTheme(),
    ).associateBy { it.themeName.lowercase() }

    /**
     * Every access calls edit() again, so each setter builds, fills and applies its own editor in
     * one chained expression. Two separate reads of this property would not share pending changes.
     */
    private val editor: SharedPreferences.Editor
        get() = preferences.edit()

    /**
     * Only codes 5 and 6 have a label; any other code returns null. The format strings receive the
     * code itself, so code 5 puts 5 into checksumErrorFormat.
     */
    fun getStartTimeLabel(chartTypeCode: Int): String? {
        // Both labels are formatted on every call, even though at most one is returned. They use
        // the language resolved at that moment.
        val labels = listOf(
            String.format(language.checksumErrorFormat, 5),
            String.format(language.unexpectedErrorFormat(), 6),
        )
        val map = mapOf(5 to labels[0], 6 to labels[1])
        return map[chartTypeCode]
    }

    val maxDotsChart: Int
        get() = preferences.getInt("settingMaxDotsChart", 20)

    fun setMaxDotsChart(value: Int) {
        editor.putInt("settingMaxDotsChart", value).apply()
    }

    val isTurnOffScreen: Boolean
        get() = preferences.getBoolean("turnOffScreen", true)

    fun setTurnOffScreen(value: Boolean) {
        editor.putBoolean("turnOffScreen", value).apply()
    }

    val isUseMoscowTime: Boolean
        get() = preferences.getBoolean("useMoscowTime", false)

    fun setUseMoscowTime(value: Boolean) {
        editor.putBoolean("useMoscowTime", value).apply()
    }

    val isAutoSetDateStartTimeRegistration: Boolean
        get() = preferences.getBoolean("autoSetDateStartTimeRegistration", true)

    fun setAutoSetDateStartTimeRegistration(value: Boolean) {
        editor.putBoolean("autoSetDateStartTimeRegistration", value).apply()
    }

    /**
     * The key is the prefix plus the index, so idx 3 writes "showChannelOnChart3".
     */
    fun setShowChannelOnChart(idx: Int, value: Boolean) {
        editor.putBoolean("showChannelOnChart$idx", value).apply()
    }

    /**
     * A channel whose key was never written reads as shown.
     */
    fun isShowChannelOnChart(idx: Int): Boolean {
        return preferences.getBoolean("showChannelOnChart$idx", true)
    }

    val isAskDeleteHistoryMacros: Boolean
        get() = preferences.getBoolean("askDeleteHistoryMacros", true)

    fun setAskDeleteHistoryMacros(value: Boolean) {
        editor.putBoolean("askDeleteHistoryMacros", value).apply()
    }

    val isAskDeleteHistorySettings: Boolean
        get() = preferences.getBoolean("askDeleteHistorySettings", true)

    fun setAskDeleteHistorySettings(value: Boolean) {
        editor.putBoolean("askDeleteHistorySettings", value).apply()
    }

    val isAskSyncTimeSettings: Boolean
        get() = preferences.getBoolean("askSyncTimeSettings", true)

    fun setAskSyncTimeSettings(value: Boolean) {
        editor.putBoolean("askSyncTimeSettings", value).apply()
    }

    val isAskTimeZoneHandMode: Boolean
        get() = preferences.getBoolean("askTimeZoneHandMode", true)

    fun setAskTimeZoneHandMode(value: Boolean) {
        editor.putBoolean("askTimeZoneHandMode", value).apply()
    }


    /**
     * Reads 0 when no offset has been stored.
     */
    val timeZoneHandModeMilliseconds: Long
        get() = preferences.getLong("settingTimeZoneHandModeMilliseconds", 0)

    fun setTimeZoneHandModeMilliseconds(value: Long) {
        editor.putLong("settingTimeZoneHandModeMilliseconds", value).apply()
    }

    val isSortFindingDevice: Boolean
        get() = preferences.getBoolean("sortFindingDevice", true)

    /**
     * An index into language.dialogOptions(), which backButtonName reads.
     */
    val backButton: Int
        get() = preferences.getInt("settingBackButton", 0)

    fun setBackButton(value: Int) {
        editor.putInt("settingBackButton", value).apply()
    }

    fun setSortFindingDevice(value: Boolean) {
        editor.putBoolean("sortFindingDevice", value).apply()
    }

    /**
     * An index into language.curveTypeNames, which chartTypeName reads.
     */
    val typeChart: Int
        get() = preferences.getInt("settingTypeChart", 0)

    fun setTypeChart(value: Int) {
        editor.putInt("settingTypeChart", value).apply()
    }

    val isShowSpeedButtonArchive: Boolean
        get() = preferences.getBoolean("showSpeedButtonArchive", false)

    fun setShowSpeedButtonArchive(value: Boolean) {
        editor.putBoolean("showSpeedButtonArchive", value).apply()
    }

    /**
     * An index into language.chartModeNames, which viewTypeName reads.
     */
    val typeViews: Int
        get() = preferences.getInt("settingTypeViews", 0)

    fun setTypeViews(value: Int) {
        editor.putInt("settingTypeViews", value).apply()
    }


    /**
     * Defaults to 4 when nothing has been stored.
     */
    val typeViewIPPMode: Int
        get() = preferences.getInt("settingTypeViewIPPMode", 4)

    fun setTypeViewIPPMode(value: Int) {
        editor.putInt("settingTypeViewIPPMode", value).apply()
    }

    /** The device screen's records list mode (4 or 11, flipped by its sort toggle) is typeViewIPPMode. */
    fun getListMode(): Int = typeViewIPPMode

    fun setListMode(value: Int) = setTypeViewIPPMode(value)

    /** The registrar list's view type (3 shows the header list) and the IPP list's mode, as the device screen reads them. */
    val registratorListMode: Int get() = typeViews

    val ippListMode: Int get() = typeViewIPPMode

    /**
     * The stored hand-mode licence JSON, or null when none was loaded or it was cleared.
     */
    val licence: String?
        get() = preferences.getString("settingLicence", null)

    fun setLicence(value: String?) {
        editor.putString("settingLicence", value).apply()
    }

    /** The update source's address (the server the update checks ask, e.g. http://host:port); empty until set. */
    val updateSource: String
        get() = preferences.getString("updateSource", "") ?: ""

    // language
    fun getLanguages(): List<Language> {
        // Sorted by displayName on every call. getLanguageKey repeats the same sort, so an index
        // chosen from this list maps back to the same entry's code.
        return languages.values.sortedBy { item: Language -> item.displayName }
    }

    /**
     * An index past the end returns null instead of throwing.
     */
    fun getLanguageKey(index: Int): String? {
        return languages.values.sortedBy { item: Language -> item.displayName }
            .getOrNull(index)?.code
    }

    fun setLanguage(key: String) {
        editor.putString("language", key).apply()
    }

    val language: ResourceStrings
        get() {
            // A missing key falls back to Language().code. The stored value is lowercased to match
            // the table's keys, and a null result returns a new Language directly.
            val k = preferences.getString("language", Language().code)?.lowercase() ?: return Language()
            // Unknown codes yield a new default Language rather than null.
            return languages.getOrDefault(k, Language())
        }

    // theme
    val themes: List<ThemeColors>
        get() = themeMap.values.sortedBy { item: ThemeColors -> item.fontFamily }

    fun getThemeKey(index: Int): String? {
        return themeMap.values.sortedBy { item: ThemeColors -> item.fontFamily }
            .getOrNull(index)?.themeName
    }

    /**
     * The key is stored as given. The theme getter lowercases it before lookup, so its case does
     * not affect the result.
     */
    fun setTheme(key: String) {
        editor.putString("theme", key).apply()
    }

    val theme: ThemeColors
        get() {
            // Same fallback as language: an absent key uses DefaultTheme's name, and an unknown
            // name gives a new DefaultTheme.
            val k = preferences.getString("theme", DefaultTheme().themeName)?.lowercase() ?: return DefaultTheme()
            return themeMap.getOrDefault(k, DefaultTheme())
        }


    val backButtonNames: List<String>
        get() = language.dialogOptions().toList()

    val backButtonName: String
        get() {
            // A stored index outside the options array gives an empty string. For example,
            // backButton 5 with three options yields "".
            return language.dialogOptions().getOrNull(backButton) ?: ""
        }


    val chartTypeNames: List<String>
        get() = language.curveTypeNames.toList()

    val chartTypeName: String
        get() {
            // typeChart 2 with three curve names picks the third. Any value past the end, or a
            // negative value, gives "".
            return language.curveTypeNames.getOrNull(typeChart) ?: ""
        }


    val viewTypeNames: List<String>
        get() = language.chartModeNames.toList()

    val viewTypeName: String
        get() {
            // Uses typeViews, the same value that registratorListMode exposes, so changing the
            // view type also changes the name shown here.
            return language.chartModeNames.getOrNull(typeViews) ?: ""
        }

    companion object
}
