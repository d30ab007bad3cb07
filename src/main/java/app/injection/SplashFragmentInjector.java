/*
 * Static setters that write the presenter, Bluetooth controller and settings straight into public
 * fields of a SplashFragment; none checks its argument.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.SplashFragment;

/**
 * Writes the members that the fragment component injects into SplashFragment.
 */
public final class SplashFragmentInjector {
  /**
   * Only the static methods are used; no instance is made.
   */
  private SplashFragmentInjector() {
  }

  public static void injectPresenter(SplashFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(SplashFragment instance, BluetoothController bluetooth) {
    // A repeated call replaces the stored controller.
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectAppSettings(SplashFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }
}
