/*
 * Application entry point that logs its creation, installs the crash handler after the base
 * application's setup, and ends the whole process once an activity is destroyed; every other
 * lifecycle callback here is empty.
 */
package ch_s.ru.ir2mpro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.DialogsKt;

import app.bluetooth.BaseApplication;
import app.bluetooth.CrashHandler;

public final class App extends BaseApplication implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onCreate() {
        // The base class's setup runs first, so logging and the crash handler see a fully
        // initialised application.
        super.onCreate();
        DialogsKt.logApplication(this, "App : Application onCreate()");
// Инициализируем CrashHandler
        // The handler is registered before any activity starts, so crashes during activity startup
        // are covered.
        CrashHandler.getInstance().install(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DialogsKt.logApplication(this, "App : Application onActivityDestroyed");
        // Whenever this callback runs, the process ends, whichever activity was destroyed and for
        // whatever reason, so nothing kept in memory survives it.
        System.exit(0);
        // Reached only if System.exit returns, turning that case into a crash instead of letting
        // the app carry on.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
