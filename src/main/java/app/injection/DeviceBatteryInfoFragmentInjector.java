/*
 * Static setters, with a private constructor so no instance exists, assign each dependency
 * straight into the fragment's fields, which must therefore be visible from this package. Each
 * setter touches exactly one field, so the order of calls does not matter.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.DeviceBatteryInfoFragment;

/**
 * Writes the members that the fragment component injects into DeviceBatteryInfoFragment.
 */
public final class DeviceBatteryInfoFragmentInjector {
  private DeviceBatteryInfoFragmentInjector() {
  }

  public static void injectPresenter(DeviceBatteryInfoFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(DeviceBatteryInfoFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectAppSettings(DeviceBatteryInfoFragment instance, AppSettings appSettings) {
    // The AppSettings instance goes into the field named sharedPreferencesRepository.
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(DeviceBatteryInfoFragment instance, IrDeviceController irDevice) {
    // The IR device controller goes into deviceIR.
    instance.deviceIR = irDevice;
  }
}
