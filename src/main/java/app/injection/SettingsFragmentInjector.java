/*
 * Static setters that the fragment component uses to write the presenter, Bluetooth controller,
 * Moshi, settings and a BuildInfoFormatter into public fields of a SettingsFragment, in any order.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.settings.AppSettings;
import app.util.BuildInfoFormatter;
import ch_s.ru.ir2mpro.fragments.SettingsFragment;
import com.squareup.moshi.Moshi;

/**
 * Writes the members that the fragment component injects into SettingsFragment.
 */
public final class SettingsFragmentInjector {
  private SettingsFragmentInjector() {
  }

  public static void injectPresenter(SettingsFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(SettingsFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectMoshi(SettingsFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectAppSettings(SettingsFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectThemeManager(SettingsFragment instance, BuildInfoFormatter themeManager) {
    // The BuildInfoFormatter, passed in as themeManager, ends up in the field iR2MHelper, so the
    // fragment knows this object by that name.
    instance.iR2MHelper = themeManager;
  }
}
