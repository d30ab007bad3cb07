/*
 * Each static method stores one dependency directly in a MainActivity field, so those fields must
 * be public to be reachable from this package. The method names do not follow the fields.
 * setNavigator fills appPresenter, setRouter fills deviceIR and setHost fills gpsUtils.
 * setDelegate fills iR2MHelper, setRenderer fills navigatorHolder and setListener fills
 * sharedPreferencesRepository.
 */
package app.bluetooth;

import app.helper.ViewModelHelper;

import com.github.terrakok.cicerone.NavigatorHolder;

import app.settings.AppSettings;
import app.util.BuildInfoFormatter;

import ch_s.ru.ir2mpro.MainActivity;

/**
 * Assigns the injected dependencies to the fields of MainActivity.
 */
public abstract class MainActivityMembersInjector {

    public static void setNavigator(MainActivity activity, ChannelSettingsPresenter appPresenter) {
        activity.appPresenter = appPresenter;
    }

    public static void setRouter(MainActivity activity, DeviceIR deviceIR) {
        activity.deviceIR = deviceIR;
    }

    public static void setHost(MainActivity activity, ViewModelHelper gpsUtils) {
        activity.gpsUtils = gpsUtils;
    }

    public static void setDelegate(MainActivity activity, BuildInfoFormatter iR2MHelper) {
        activity.iR2MHelper = iR2MHelper;
    }

    public static void setRenderer(MainActivity activity, NavigatorHolder navigatorHolder) {
        activity.navigatorHolder = navigatorHolder;
    }

    public static void setListener(MainActivity activity, AppSettings sharedPreferencesRepository) {
        activity.sharedPreferencesRepository = sharedPreferencesRepository;
    }
}
