/*
 * Each static setter assigns one dependency directly into a field of the fragment, so those fields
 * must be reachable from this package. The private constructor keeps the class from being
 * instantiated, and since no setter depends on another, the calls may run in any order.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.DeviceChannelSettingsFragment;
import com.squareup.moshi.Moshi;

/**
 * Writes the members that the fragment component injects into DeviceChannelSettingsFragment.
 */
public final class DeviceChannelSettingsFragmentInjector {
  private DeviceChannelSettingsFragmentInjector() {
  }

  public static void injectPresenter(DeviceChannelSettingsFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(DeviceChannelSettingsFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectMoshi(DeviceChannelSettingsFragment instance, Moshi moshi) {
    // Unlike the battery screen's injector, this one also supplies a Moshi instance.
    instance.moshi = moshi;
  }

  public static void injectAppSettings(DeviceChannelSettingsFragment instance, AppSettings appSettings) {
    // AppSettings lands in sharedPreferencesRepository.
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(DeviceChannelSettingsFragment instance, IrDeviceController irDevice) {
    instance.deviceIR = irDevice;
  }
}
