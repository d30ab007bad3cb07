/*
 * Static setters that put the injected presenter, Bluetooth controller, Moshi instance, settings
 * and IR device into the fields of a BaseBindingFragment, one field each.
 */
package app.handmode.ui;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.settings.AppSettings;
import com.squareup.moshi.Moshi;

/**
 * Writes the members that the fragment component injects into the six hand-mode fragments (through BaseBindingFragment).
 */
public final class HandModeFragmentInjector {
  private HandModeFragmentInjector() {
  }

  /**
   * Each setter writes straight into its field with no checks, so a null argument is stored as
   * null.
   */
  public static void injectPresenter(BaseBindingFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(BaseBindingFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectMoshi(BaseBindingFragment instance, Moshi moshi) {
    // The Moshi instance goes into the field named settingsStore, and the settings go into
    // sharedPreferencesRepository.
    instance.settingsStore = moshi;
  }

  public static void injectAppSettings(BaseBindingFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(BaseBindingFragment instance, IrDeviceController irDevice) {
    instance.deviceIR = irDevice;
  }
}
