/*
 * Declares the callback that starts listening to an edit text, on top of BaseScreenView; the
 * nested helper passes base calls straight to BaseScreenViewHelper.
 */
package app.recording.view;

import app.model.ScanResult;

public interface ListenEditTextView extends BaseScreenView {

    void startListenEditText();

    abstract class ListenEditTextViewHelper {
        public static void invokeBase(ListenEditTextView $this) {
            BaseScreenViewHelper.invokeBase($this);
        }

        public static void invokeBaseWithSnackBar(ListenEditTextView $this, boolean arg1, ScanResult arg2) {
            BaseScreenViewHelper.invokeBaseWithSnackBar($this, arg1, arg2);
        }
    }
}
