package app.settings

import app.data.SettingsDao

/**
 * Repository given to UpdateViewModel; wraps the SettingsDao provided by SettingsDaoFactory.
 */
class DeviceRepository(val settingsDao: SettingsDao)
