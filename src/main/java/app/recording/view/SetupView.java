/*
 * Declares the setup screen's view contract on top of MainView. It adds a file-list update with a
 * replace flag and an action-menu result, and has static fallbacks that forward clear and
 * showSnackBar to BaseScreenViewHelper.
 */
package app.recording.view;

import app.model.ItemKind;
import app.model.ScanResult;

import java.util.List;

public interface SetupView extends MainView {
  void setListFiles(List files, boolean replace);

  void showActionMenuResult(boolean success, ItemKind item);

  abstract class SetupViewDefaults  {
    public static void clear(SetupView setupView) {
      BaseScreenViewHelper.invokeBase(setupView);
    }

    public static void showSnackBar(SetupView setupView, boolean success, ScanResult snackBar) {
      BaseScreenViewHelper.invokeBaseWithSnackBar(setupView, success, snackBar);
    }
  }
}
