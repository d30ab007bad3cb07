package ch_s.ru.ir2mpro;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import moxy.MvpAppCompatActivity;

import core.MainActivityInjector;

import y3.g_2;

import A3.b_2;

/**
 * Base activity that sets up a component manager and injects dependencies into MainActivity once a
 * context exists.
 */
public abstract class BaseActivity extends MvpAppCompatActivity implements b_2 {
    private volatile y3.a_2 componentManager;
    private boolean injected = false;
    private final Object lock = new Object();
    private g_2 viewModelHelper;

    BaseActivity() {
        super();
        // The listener has to be registered in the constructor, before the framework makes the
        // context available.
        registerContextListener();
    }

    // Dependencies are injected as soon as a context becomes available
    private void registerContextListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    private void ensureViewModelHelper() {
        // The view-model helper is set up only when the Application also implements b_2; otherwise
        // it stays null.
        if (getApplication() instanceof b_2) {
            viewModelHelper = getComponentManager().b();
            if (viewModelHelper.b()) {
                viewModelHelper.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final y3.a_2 getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking on a volatile field, so concurrent callers get a single
            // component manager.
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
        return x3.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected y3.a_2 createComponentManager() {
        return new y3.a_2(this);
    }

    @Override
    public final Object l0() {
        return getComponentManager().l0();
    }

    protected void inject() {
        // The flag keeps injection to one run even if the context-available callback fires more
        // than once.
        if (!injected) {
            injected = true;
            ((MainActivityInjector) l0()).injectMainActivity((MainActivity) A3.d_2.a(this));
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
        // Null when ensureViewModelHelper skipped setup, so it is checked before use.
        if (viewModelHelper != null) {
            viewModelHelper.a();
        }
    }
}
