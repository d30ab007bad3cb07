/*
 * Static setters that the fragment component uses to fill a ManualMeasureFragment: each writes one
 * dependency into a public field of the fragment and does nothing else, so the calls can come in
 * any order.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.bluetooth.IrDeviceController;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.ManualMeasureFragment;
import com.squareup.moshi.Moshi;

/**
 * Writes the members that the fragment component injects into ManualMeasureFragment.
 */
public final class ManualMeasureFragmentInjector {
  private ManualMeasureFragmentInjector() {
  }

  public static void injectPresenter(ManualMeasureFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(ManualMeasureFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectMoshi(ManualMeasureFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectAppSettings(ManualMeasureFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectIrDevice(ManualMeasureFragment instance, IrDeviceController irDevice) {
    // The IR device controller goes into deviceIR; until this runs, that field keeps whatever
    // value it had.
    instance.deviceIR = irDevice;
  }
}
