/*
 * Hands out a new SettingsDao per call; the class holds no state.
 */
package app.di;

import app.data.SettingsDao;

public final class SettingsDaoFactory {
    private SettingsDaoFactory() {
    }

    public static SettingsDao provide() {
        return new SettingsDao();
    }
}
