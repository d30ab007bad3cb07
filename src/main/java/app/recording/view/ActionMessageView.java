/*
 * Declares the screen callbacks for showing or hiding an action message and setting a title, on
 * top of BaseScreenView; the nested helper only forwards its two static calls to
 * BaseScreenViewHelper with the same arguments.
 */
package app.recording.view;

import app.model.ItemKind;
import app.model.ScanResult;

public interface ActionMessageView extends BaseScreenView {

    void showMessage(boolean isEndProcess, ItemKind dataItem);

    void showTitle(boolean isUpdate, String title);

    void hideMessage();

    abstract class ActionMessageViewHelper {
        public static void invokeBase(ActionMessageView $this) {
            BaseScreenViewHelper.invokeBase($this);
        }

        public static void invokeBaseWithSnackBar(ActionMessageView $this, boolean arg1, ScanResult arg2) {
            BaseScreenViewHelper.invokeBaseWithSnackBar($this, arg1, arg2);
        }
    }
}
