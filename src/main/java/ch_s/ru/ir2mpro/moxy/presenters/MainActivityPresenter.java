/*
 * Presenter for the main view: it forwards screen commands to the view state and navigation calls
 * to the injected ChannelSettingsPresenter, and caches one Boolean for callers to read back.
 */
package ch_s.ru.ir2mpro.moxy.presenters;

import app.model.ScanResult;

import app.recording.view.MainView;

import app.settings.AppSettings;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import app.bluetooth.ChannelSettingsPresenter;

@InjectViewState
public final class MainActivityPresenter extends MvpPresenter<MainView> {
    /**
     * Null until setCacheValue is called; getValue returns it as is.
     */
    private Boolean cachedValue;
    private final ChannelSettingsPresenter presenter;
    private final AppSettings sharedPreferencesRepository;

    public MainActivityPresenter(ChannelSettingsPresenter presenter, AppSettings sharedPreferencesRepository) {
        super();
        this.presenter = presenter;
        this.sharedPreferencesRepository = sharedPreferencesRepository;
    }

    private final void loadSettings() {
        presenter.openSplash();
    }

    public final Boolean getValue() {
        return cachedValue;
    }

    public final void stopService() {
        presenter.goBack();
    }

    public final void setStaticContent() {
        getViewState().setStaticContent();
    }

    public final void startService() {
        presenter.popToRoot();
    }

    public final void refreshTheme() {
        getViewState().refreshTheme();
    }

    public final void showContent() {
        // Routes to the view's Bluetooth permission check, so setCacheValue also triggers that
        // check.
        getViewState().checkBluetoothPermission();
    }

    public final void showDialog(boolean load, ScanResult scanResult) {
        getViewState().showSnackBar(load, scanResult);
    }

    public final void showMessage(String message) {
        getViewState().showMessage(message);
    }

    // Stores the value and refreshes the view content
    public final void setCacheValue(Boolean value) {
        this.cachedValue = value;
        showContent();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        refreshTheme();
        setStaticContent();
        showDialog(false, null);
        loadSettings();
    }
}
