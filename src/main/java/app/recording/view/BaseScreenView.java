/*
 * Moxy view contract shared by the screens. setStaticContent, showToastShort and refreshTheme must
 * be implemented, while the permission check, message and snack-bar calls have empty defaults. The
 * helper class repeats those empty bodies as static methods that take the view explicitly.
 */
package app.recording.view;

import app.model.ScanResult;
import moxy.MvpView;

/**
 * Base contract of every screen view; the defaults let views skip optional calls.
 */
public interface BaseScreenView extends MvpView {

    void setStaticContent(String... items);

    // Does nothing unless the view overrides it
    default void checkBluetoothPermission() {}

    // Does nothing unless the view overrides it
    default void showMessage(String message) {}

    void showToastShort(String message);

    void refreshTheme();

    // Does nothing unless the view overrides it
    default void showSnackBar(boolean show, ScanResult snackBarResult) {}

    /**
     * The default bodies above as static calls on an explicit view.
     */
    abstract class BaseScreenViewHelper {
        /**
         * The body is empty, so calling it does nothing for any view.
         */
        public static void invokeBase(BaseScreenView $this) {
        }

        public static void invokeBaseWithSnackBar(BaseScreenView $this, boolean show, ScanResult snackBarResult) {
        }

        public static void invokeBaseWithMessage(BaseScreenView $this, String message) {
        }
    }
}
