/*
 * Opens the private file named after the package plus "_preferences", the same file Android's
 * default shared preferences use.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application's default preferences file, read and written by AppSettings.
 */
public final class SharedPreferencesFactory {
    private SharedPreferencesFactory() {
    }

    public static SharedPreferences provide(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
