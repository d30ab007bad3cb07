package app.bluetooth;

import A3.b_2;

import android.app.Application;

import ch_s.ru.ir2mpro.App;

import y3.d_2;
import y3.e_2;

/**
 * Base application class that sets up Dagger's App level component for dependency injection.
 */
public abstract class BaseApplication extends Application implements b_2 {

    private boolean injected = false;

    private final d_2 component = new d_2(new e_2() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder().applicationContextModule(
                    new z3.a_2(BaseApplication.this)).build();
        }
    });

    public final d_2 getComponent() {
        return component;
    }

    protected void injectOnce() {
        // Repeated calls return early, so the app is attached to its component only once.
        if (injected) return;
        injected = true;
        ((AppInjector) l0()).attach((App) A3.d_2.a(this));
    }

    @Override
    public final Object l0() {
        return getComponent().l0();
    }

    @Override public void onCreate() {
        // Injection runs before super.onCreate(), so injected fields are set before the base
        // onCreate runs.
        injectOnce();
        super.onCreate();
    }
}
