/*
 * Static setters that the fragment component calls to place a presenter, a Bluetooth controller,
 * settings and an IR device controller into a DeviceMemoryInfoFragment, one public field each;
 * nothing is returned or checked.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.DeviceMemoryInfoFragment;

/**
 * Writes the members that the fragment component injects into DeviceMemoryInfoFragment.
 */
public final class DeviceMemoryInfoFragmentInjector {
  private DeviceMemoryInfoFragmentInjector() {
  }

  public static void injectPresenter(DeviceMemoryInfoFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * A null argument is stored as it is; calling a method again simply replaces the earlier value.
   */
  public static void injectBluetooth(DeviceMemoryInfoFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectAppSettings(DeviceMemoryInfoFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(DeviceMemoryInfoFragment instance, IrDeviceController irDevice) {
    instance.deviceIR = irDevice;
  }
}
