/*
 * Static setters write the presenter, Bluetooth controller, Moshi instance, settings and IR device
 * controller straight into the fragment's fields. Each writes one field from this package, so
 * those fields must be visible here, and the calls can run in any order.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.DeviceFragment;
import com.squareup.moshi.Moshi;

/**
 * Writes the members that the fragment component injects into DeviceFragment.
 */
public final class DeviceFragmentInjector {
  private DeviceFragmentInjector() {
  }

  public static void injectPresenter(DeviceFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(DeviceFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectMoshi(DeviceFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectAppSettings(DeviceFragment instance, AppSettings appSettings) {
    // AppSettings goes into sharedPreferencesRepository.
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(DeviceFragment instance, IrDeviceController irDevice) {
    instance.deviceIR = irDevice;
  }
}
