/*
 * Static setters through which the fragment component hands HistoryMacrosFragment its presenter,
 * Bluetooth controller, Moshi instance and settings, each written straight into a public field of
 * the fragment.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.HistoryMacrosFragment;
import com.squareup.moshi.Moshi;

/**
 * Writes the members that the fragment component injects into HistoryMacrosFragment.
 */
public final class HistoryMacrosFragmentInjector {
  private HistoryMacrosFragmentInjector() {
  }

  public static void injectPresenter(HistoryMacrosFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(HistoryMacrosFragment instance, BluetoothController bluetooth) {
    // Here the Bluetooth controller lands in a field named bluetoothController rather than
    // bluetoothIR2M.
    instance.bluetoothController = bluetooth;
  }

  public static void injectMoshi(HistoryMacrosFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectAppSettings(HistoryMacrosFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }
}
