/*
 * Builds the application-level Dagger component through ApplicationComponentManager, whose
 * supplier creates it with an ApplicationContextModule wrapping this instance. onCreate injects
 * this application into that component before calling the framework's onCreate. generatedComponent
 * hands back whatever the manager holds, and injectOnce casts it to AppInjector and this object to
 * App.
 */
package app.bluetooth;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Application;

import ch_s.ru.ir2mpro.App;


/**
 * Base application class that sets up Dagger's App level component for dependency injection.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

    /**
     * Makes injectOnce run its body at most once, so a second call returns at once.
     */
    private boolean injected = false;

    private final ApplicationComponentManager component = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder().setModule(
                    new ApplicationContextModule(BaseApplication.this)).build();
        }
    });

    public final ApplicationComponentManager getComponent() {
        return component;
    }

    protected void injectOnce() {
        if (injected) return;
        injected = true;
        ((AppInjector) generatedComponent()).attach((App) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    @Override public void onCreate() {
        injectOnce();
        super.onCreate();
    }
}
