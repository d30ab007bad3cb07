/*
 * Static setters that fill a SearchFragment's public fields with the presenter, Bluetooth
 * controller, settings and a ViewModelHelper; each call is a single assignment with no check.
 */
package app.injection;

import app.bluetooth.BluetoothController;
import app.bluetooth.ChannelSettingsPresenter;
import app.helper.ViewModelHelper;
import app.settings.AppSettings;
import ch_s.ru.ir2mpro.fragments.SearchFragment;

/**
 * Writes the members that the fragment component injects into SearchFragment.
 */
public final class SearchFragmentInjector {
  private SearchFragmentInjector() {
  }

  public static void injectPresenter(SearchFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetooth(SearchFragment instance, BluetoothController bluetooth) {
    instance.bluetoothIR2M = bluetooth;
  }

  public static void injectAppSettings(SearchFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectViewModelHelper(SearchFragment instance, ViewModelHelper viewModelHelper) {
    // The ViewModelHelper is stored in the field named gpsUtils, the name the fragment knows it
    // by.
    instance.gpsUtils = viewModelHelper;
  }
}
