package app.recording.view;

import app.model.ScanResult;
import moxy.MvpView;

/**
 * Base contract shared by all recording screens; defaults let views skip optional calls.
 */
public interface MainView extends BaseScreenView {

    void setStaticContent(String ...items);

    // Does nothing unless the view overrides it
    default void checkBluetoothPermission() {}

    /**
     * No-op unless overridden; no view state here records it.
     */
    default void showMessage(String message) {}

    void showToastShort(String toastShortText);

    void refreshTheme();

    // Does nothing unless the view overrides it
    default void showSnackBar(boolean show, ScanResult snackBarResult) {}

}
