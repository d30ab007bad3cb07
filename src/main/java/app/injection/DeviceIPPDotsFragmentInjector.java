/*
 * Each static method copies one dependency into a field of the given fragment, with no check and
 * no return value, so the fragment component can fill the fragment field by field in any order.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.DeviceIPPDotsFragment;

/**
 * Writes the members that the fragment component injects into DeviceIPPDotsFragment.
 */
public final class DeviceIPPDotsFragmentInjector {
  private DeviceIPPDotsFragmentInjector() {
  }

  /**
   * The fragment lives in another package, so every field written here has to be public.
   */
  public static void injectPresenter(DeviceIPPDotsFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(DeviceIPPDotsFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectAppSettings(DeviceIPPDotsFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(DeviceIPPDotsFragment instance, IrDeviceController irDevice) {
    instance.deviceIR = irDevice;
  }
}
