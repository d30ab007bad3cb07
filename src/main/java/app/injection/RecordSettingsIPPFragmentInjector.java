/*
 * Static setters through which the fragment component fills a RecordSettingsIPPFragment with its
 * presenter, its Bluetooth and IR device controllers, Moshi and settings; each touches only its
 * own field, so the order of calls does not matter.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.RecordSettingsIPPFragment;
import com.squareup.moshi.Moshi;

/**
 * Writes the members that the fragment component injects into RecordSettingsIPPFragment.
 */
public final class RecordSettingsIPPFragmentInjector {
  private RecordSettingsIPPFragmentInjector() {
  }

  public static void injectPresenter(RecordSettingsIPPFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(RecordSettingsIPPFragment instance, BluetoothController bluetooth) {
    // The BluetoothController goes into bluetoothIR2M, the field name most of these fragments use
    // for it.
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectMoshi(RecordSettingsIPPFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectAppSettings(RecordSettingsIPPFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(RecordSettingsIPPFragment instance, IrDeviceController irDevice) {
    instance.deviceIR = irDevice;
  }
}
