/*
 * Static setters that write the presenter, settings, IR device and Bluetooth controllers and the
 * assisted UpdateViewModel factory into public fields of an UpdateFirmwareFragment; each is one
 * assignment, so order does not matter.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.measure.UpdateViewModel;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.UpdateFirmwareFragment;

/**
 * Writes the members that the fragment component injects into UpdateFirmwareFragment.
 */
public final class UpdateFirmwareFragmentInjector {
  private UpdateFirmwareFragmentInjector() {
  }

  public static void injectPresenter(UpdateFirmwareFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppSettings(UpdateFirmwareFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(UpdateFirmwareFragment instance, IrDeviceController irDevice) {
    instance.deviceIR = irDevice;
  }

  public static void injectBluetooth(UpdateFirmwareFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectViewModelFactory(UpdateFirmwareFragment instance, UpdateViewModel.ViewModelFactory viewModelFactory) {
    // provideFactory calls this factory's create with the saved-state handle, updateApk and mac,
    // which lets the firmware check read the device address back.
    instance.viewModelFactory = viewModelFactory;
  }
}
