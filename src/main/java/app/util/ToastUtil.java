package app.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.widget.Toast;

/** Utility class for displaying Toast messages. */
public abstract class ToastUtil {

    /**
     * Shows a long-duration Toast notification.
     *
     * @param context  The context to use
     * @param message  The message to display
     */
    public static void showLongToast(Context context, String message) {
        // A null context or message throws here, before any toast is built.
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        // Must run on a thread with a Looper, normally the main thread, or makeText throws.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a short-duration Toast notification.
     *
     * @param context  The context to use
     * @param message  The message to display
     */
    public static void showShortToast(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
