/*
 * Assigns the presenter, Bluetooth controller, settings and IR device controller straight into the
 * fragment's fields, one field per static setter, so the calls are independent of each other.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.DeviceFileFragment;

/**
 * Writes the members that the fragment component injects into DeviceFileFragment.
 */
public final class DeviceFileFragmentInjector {
  private DeviceFileFragmentInjector() {
  }

  public static void injectPresenter(DeviceFileFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(DeviceFileFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectAppSettings(DeviceFileFragment instance, AppSettings appSettings) {
    // AppSettings is written to the field named sharedPreferencesRepository.
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(DeviceFileFragment instance, IrDeviceController irDevice) {
    instance.deviceIR = irDevice;
  }
}
