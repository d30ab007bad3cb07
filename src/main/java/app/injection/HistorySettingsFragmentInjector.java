/*
 * Static setters that write the presenter, Bluetooth controller, Moshi and settings into public
 * fields of a HistorySettingsFragment; each call replaces the field's value, nulls included.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.HistorySettingsFragment;
import com.squareup.moshi.Moshi;

/**
 * Writes the members that the fragment component injects into HistorySettingsFragment.
 */
public final class HistorySettingsFragmentInjector {
  private HistorySettingsFragmentInjector() {
  }

  public static void injectPresenter(HistorySettingsFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(HistorySettingsFragment instance, BluetoothController bluetooth) {
    // The BluetoothController is stored in the field named themeManager, so code in the fragment
    // reaches it under that name.
    instance.themeManager = bluetooth;
  }

  public static void injectMoshi(HistorySettingsFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectAppSettings(HistorySettingsFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }
}
