/*
 * Static setters assign the presenter, Bluetooth controller, settings and IR device controller
 * directly into the fragment's fields. The fields must be visible from this package, and since
 * each call sets a single field, their order does not matter.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.DeviceIPPChartFragment;

/**
 * Writes the members that the fragment component injects into DeviceIPPChartFragment.
 */
public final class DeviceIPPChartFragmentInjector {
  private DeviceIPPChartFragmentInjector() {
  }

  public static void injectPresenter(DeviceIPPChartFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(DeviceIPPChartFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectAppSettings(DeviceIPPChartFragment instance, AppSettings appSettings) {
    // AppSettings is written to the field named sharedPreferencesRepository.
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(DeviceIPPChartFragment instance, IrDeviceController irDevice) {
    instance.deviceIR = irDevice;
  }
}
