/*
 * Declares a view that shows a message with a ViewStatus and can start an animation. It also adds
 * static helpers that forward to BaseScreenViewHelper or fill in default arguments.
 */
package app.recording.view;

import app.model.ScanResult;

public interface StatusView extends MainView {
    void setStatus(String message, ViewStatus status);

    void setStartAnimation2();

    abstract class StatusViewHelper {
        public static void noopInvoke(StatusView receiver) {
            BaseScreenViewHelper.invokeBase(receiver);
        }

        public static void noopInvokeSnack(StatusView receiver, boolean connection, ScanResult message) {
            BaseScreenViewHelper.invokeBaseWithSnackBar(receiver, connection, message);
        }

        public static void noopInvokeMessage(StatusView receiver, String message) {
            BaseScreenViewHelper.invokeBaseWithMessage(receiver, message);
        }

        // Each set bit in mask replaces the matching argument with its default value
        public static void setStatusDefault(StatusView receiver, String message, ViewStatus status, int mask, Object marker) {
            // Any non-null marker makes the call fail before setStatus runs.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setStatus");
            }
            // Example: mask 2 keeps the message and swaps the status for DefaultStatus.INSTANCE;
            // mask 3 replaces both; mask 0 passes both unchanged.
            receiver.setStatus((mask & 1) != 0 ? "" : message, (mask & 2) != 0 ? DefaultStatus.INSTANCE : status);
        }
    }
};
