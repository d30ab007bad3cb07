/*
 * Declares a screen callback that receives a date-time as a boxed Long, on top of BaseScreenView;
 * the nested helper forwards base calls to BaseScreenViewHelper.
 */
package app.recording.view;

import app.model.ScanResult;

public interface DateTimeView extends BaseScreenView {

    void setDateTime(Long dateTime);

    abstract class DateTimeViewHelper {
        public static void invokeBase(DateTimeView $this) {
            BaseScreenViewHelper.invokeBase($this);
        }

        public static void invokeBaseWithSnackBar(DateTimeView $this, boolean arg1, ScanResult arg2) {
            BaseScreenViewHelper.invokeBaseWithSnackBar($this, arg1, arg2);
        }

        public static void invokeBaseWithMessage(DateTimeView $this, String message) {
            // A null message is rejected here with an exception naming the parameter, before
            // BaseScreenViewHelper is reached.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
            BaseScreenViewHelper.invokeBaseWithMessage($this, message);
        }
    }
}
