/*
 * Base activity that adds Hilt injection to a Moxy activity. The constructor registers a listener,
 * so injection runs once, when the activity first gets a context. The component manager is created
 * lazily under a lock and serves both generatedComponent and injection. After super.onCreate a
 * saved-state holder is fetched for view models, and onDestroy clears it again.
 */
package ch_s.ru.ir2mpro;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import moxy.MvpAppCompatActivity;

import app.bluetooth.MainActivityInjector;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseActivity extends MvpAppCompatActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    /**
     * Guards inject so the cast and the attach call happen at most once, even if the context
     * listener fires again.
     */
    private boolean injected = false;
    private final Object lock = new Object();
    private SavedStateHandleHolder viewModelHelper;

    BaseActivity() {
        super();
        registerContextListener();
    }

    // Dependencies are injected as soon as a context becomes available
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void ensureViewModelHelper() {
        // The view-model helper is set up only when the Application also implements GeneratedComponentManager; otherwise
        // it stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            viewModelHelper = getComponentManager().getSavedStateHandleHolder();
            if (viewModelHelper.isInvalid()) {
                viewModelHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second null check under the lock keeps two threads from each creating
        // one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that Hilt-provided view models can be created, with the
        // superclass factory as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Overridable hook; getComponentManager calls it only once per activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before attaching, so a nested call made during attachment returns
            // without injecting a second time.
            injected = true;
            ((MainActivityInjector) generatedComponent()).attach((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ensureViewModelHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is null when the Application is not a component manager, and clearing is
        // skipped in that case.
        if (viewModelHelper != null) {
            viewModelHelper.clear();
        }
    }
}
