/*
 * Static setters through which the fragment component gives a RecordSettingsTimeFragment its
 * presenter, Bluetooth controller and settings, each written into a public field with no check.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.RecordSettingsTimeFragment;

/**
 * Writes the members that the fragment component injects into RecordSettingsTimeFragment.
 */
public final class RecordSettingsTimeFragmentInjector {
  /**
   * Only static use is possible.
   */
  private RecordSettingsTimeFragmentInjector() {
  }

  public static void injectPresenter(RecordSettingsTimeFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(RecordSettingsTimeFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectAppSettings(RecordSettingsTimeFragment instance, AppSettings appSettings) {
    // Calling this again replaces the stored settings object.
    instance.sharedPreferencesRepository = appSettings;
  }
}
