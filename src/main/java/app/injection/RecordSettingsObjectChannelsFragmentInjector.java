/*
 * Static setters that write the presenter, Bluetooth controller and settings into public fields of
 * a RecordSettingsObjectChannelsFragment; this fragment gets no Moshi or IR device controller
 * here.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.RecordSettingsObjectChannelsFragment;

/**
 * Writes the members that the fragment component injects into RecordSettingsObjectChannelsFragment.
 */
public final class RecordSettingsObjectChannelsFragmentInjector {
  /**
   * Never instantiated; all access is static.
   */
  private RecordSettingsObjectChannelsFragmentInjector() {
  }

  /**
   * Assignment only: a null presenter is stored as it is.
   */
  public static void injectPresenter(RecordSettingsObjectChannelsFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(RecordSettingsObjectChannelsFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectAppSettings(RecordSettingsObjectChannelsFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }
}
