/*
 * Lets a BasicView pass plain and snack-bar calls on to BaseScreenViewHelper through the static
 * methods of BasicViewHelper.
 */
package app.recording.view;

import app.model.ScanResult;

public interface BasicView extends MainView {
    abstract class BasicViewHelper {
        public static void noopInvoke(BasicView receiver) {
            BaseScreenViewHelper.invokeBase(receiver);
        }

        /**
         * The flag and ScanResult pass through unchanged.
         */
        public static void noopInvokeSnack(BasicView receiver, boolean connection, ScanResult message) {
            BaseScreenViewHelper.invokeBaseWithSnackBar(receiver, connection, message);
        }
    }

}
