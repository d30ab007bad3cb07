package app.recording.view;

import app.model.ScanResult;
import moxy.MvpView;

/**
 * Base contract shared by all recording screens; defaults let views skip optional calls.
 */
public interface MainView extends MvpView {

    void setStaticContent(String ...items);

    // Does nothing unless the view overrides it
    default void runCheckPermissionForSearchBluetooth() {}

    /**
     * No-op unless overridden; no view state here records it.
     */
    default void showMessage(String message) {}

    void setShowToastShort(String toastShortText);

    void setThemeRefresh();

    // Does nothing unless the view overrides it
    default void setShowSnackBar(boolean show, ScanResult snackBarResult) {}

}
