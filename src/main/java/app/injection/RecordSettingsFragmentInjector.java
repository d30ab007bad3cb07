/*
 * Static setters that the fragment component calls to place five dependencies into a
 * RecordSettingsFragment, one public field each; none validates its argument, so a null is stored
 * as given and a repeated call overwrites the earlier value.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.RecordSettingsFragment;
import com.squareup.moshi.Moshi;

/**
 * Writes the members that the fragment component injects into RecordSettingsFragment.
 */
public final class RecordSettingsFragmentInjector {
  /**
   * No instances are made; only the static methods are used.
   */
  private RecordSettingsFragmentInjector() {
  }

  public static void injectPresenter(RecordSettingsFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(RecordSettingsFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectMoshi(RecordSettingsFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectAppSettings(RecordSettingsFragment instance, AppSettings appSettings) {
    // AppSettings is kept in the field named sharedPreferencesRepository.
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(RecordSettingsFragment instance, IrDeviceController irDevice) {
    instance.deviceIR = irDevice;
  }
}
