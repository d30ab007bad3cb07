/*
 * Static setters through which the fragment component gives an UpdateAPKFragment its presenter,
 * settings, BuildInfoFormatter and the assisted UpdateViewModel factory; this fragment gets no
 * Bluetooth controller.
 */
package app.injection;

import app.bluetooth.ChannelSettingsPresenter;
import app.measure.UpdateViewModel;
import app.settings.AppSettings;
import app.util.BuildInfoFormatter;
import ch_s.ru.ir2mpro.fragments.UpdateAPKFragment;

/**
 * Writes the members that the fragment component injects into UpdateAPKFragment.
 */
public final class UpdateAPKFragmentInjector {
  private UpdateAPKFragmentInjector() {
  }

  public static void injectPresenter(UpdateAPKFragment instance, ChannelSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppSettings(UpdateAPKFragment instance, AppSettings appSettings) {
    instance.sharedPreferencesRepository = appSettings;
  }

  public static void injectThemeManager(UpdateAPKFragment instance, BuildInfoFormatter themeManager) {
    instance.iR2MHelper = themeManager;
  }

  public static void injectViewModelFactory(UpdateAPKFragment instance, UpdateViewModel.ViewModelFactory viewModelFactory) {
    // The stored ViewModelFactory is what UpdateViewModel.provideFactory takes to build the model
    // with the screen's updateApk and mac.
    instance.viewModelFactory = viewModelFactory;
  }
}
