/*
 * Declares the result-screen view contract on top of MainView: hiding the loading state, an
 * action-menu result, and seven calls that each take a success flag and a message string, plus
 * clear2. A nested holder class supplies static fallbacks that take the view as their first
 * argument.
 */
package app.recording.view;

import app.model.ItemKind;
import app.model.ScanResult;

public interface ResultView extends MainView {
  void hideLoading();

  void showActionMenuResult(boolean success, ItemKind item);

  void showBluetoothError(boolean success, String errorMessage);

  void showConnectionError(boolean success, String errorMessage);

  void showNoDevice(boolean success, String errorMessage);

  void showPermissionError(boolean success, String errorMessage);

  void showSaveError(boolean success, String errorMessage);

  void showSyncError(boolean success, String errorMessage);

  void showTimeoutError(boolean success, String errorMessage);

  void clear2();

  /**
   * Static fallbacks that a ResultView implementation can call, passing itself in. Every body here
   * is empty except clear and showSnackBar, which hand the view to BaseScreenViewHelper.
   */
  abstract class ResultViewDefaults   {
    public static void showActionMenuResult(ResultView resultView, boolean success, ItemKind item) {
    }

    public static void showBluetoothError(ResultView resultView, boolean success, String errorMessage) {
    }

    public static void showConnectionError(ResultView resultView, boolean success, String errorMessage) {
    }

    public static void showNoDevice(ResultView resultView, boolean success, String errorMessage) {
    }

    public static void showPermissionError(ResultView resultView, boolean success, String errorMessage) {
    }

    public static void showSaveError(ResultView resultView, boolean success, String errorMessage) {
    }

    public static void showSyncError(ResultView resultView, boolean success, String errorMessage) {
    }

    public static void showTimeoutError(ResultView resultView, boolean success, String errorMessage) {
    }

    /**
     * Forwards to BaseScreenViewHelper.invokeBase. This static clear is a separate name from the
     * interface method clear2.
     */
    public static void clear(ResultView resultView) {
      BaseScreenViewHelper.invokeBase(resultView);
    }

    public static void hideLoading(ResultView resultView) {
    }

    public static void reset(ResultView resultView) {
    }

    /**
     * Passes the flag and the ScanResult through unchanged to BaseScreenViewHelper.
     */
    public static void showSnackBar(ResultView resultView, boolean success, ScanResult snackBar) {
      BaseScreenViewHelper.invokeBaseWithSnackBar(resultView, success, snackBar);
    }
  }
}
