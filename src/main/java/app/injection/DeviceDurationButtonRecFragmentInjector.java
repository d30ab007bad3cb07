/*
 * Static setters assign the presenter, the Bluetooth controller, the settings and the IR device
 * controller directly into the fragment's fields. Because they write those fields from another
 * package, the fields must be visible here; each call touches one field only.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.DeviceDurationButtonRecFragment;

/**
 * Writes the members that the fragment component injects into DeviceDurationButtonRecFragment.
 */
public final class DeviceDurationButtonRecFragmentInjector {
  private DeviceDurationButtonRecFragmentInjector() {
  }

  public static void injectPresenter(DeviceDurationButtonRecFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(DeviceDurationButtonRecFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectAppSettings(DeviceDurationButtonRecFragment instance, AppSettings appSettings) {
    // The settings object is stored under the name sharedPreferencesRepository.
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(DeviceDurationButtonRecFragment instance, IrDeviceController irDevice) {
    instance.deviceIR = irDevice;
  }
}
