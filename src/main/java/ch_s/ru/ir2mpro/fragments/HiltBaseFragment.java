/*
 * Adds Hilt field injection to an MVP fragment. On attach it wraps the host context in a
 * component-aware wrapper, lazily builds a FragmentComponentManager and injects once through the
 * generated component. getContext and the cloned layout inflater hand out that same wrapper, so
 * views and view models can reach Hilt bindings, and the view model factory comes from Hilt's
 * fragment defaults.
 */
package ch_s.ru.ir2mpro.fragments;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

import di.UpdateFirmwareFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import moxy.MvpAppCompatFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltBaseFragment extends MvpAppCompatFragment implements GeneratedComponentManager<Object> {

    private ContextWrapper componentContext;
    private boolean contextAvailable;
    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    HiltBaseFragment() {}

    @Override
    public Context getContext() {
        // Before attach both checks fail and null is returned. contextAvailable is true only if
        // the context fix flag was disabled when the wrapper was made; in that case the wrapper
        // keeps being returned after detach.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    private void initializeComponentContext() {
        // The wrapper is created only once, so a later attach reuses the first one;
        // onAttach(Activity) checks that the activity has not changed.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

        public final FragmentComponentManager componentManager() {
            if (componentManager == null) {
                // Double-checked locking: the volatile field keeps the fast path cheap, and the
                // second check stops two threads from each creating a manager.
                synchronized (componentLock) {
                    if (componentManager == null) {
                        componentManager = createComponentManager();
                    }
                }
            }
            return componentManager;
        }


    /**
     * Creates the FragmentComponentManager. Override this method to customize the manager that will
     * be returned from {@link #componentManager()}.
     */
        protected FragmentComponentManager createComponentManager() {
            return new FragmentComponentManager(this);
        }


    /**
     * Injects this fragment through its generated component. Runs only once.
     */
        protected void inject() {
            // The flag is set before injecting, so repeated onAttach calls inject only once and a
            // failed injection is not retried. The casts require this fragment to be an
            // UpdateFirmwareFragment at runtime.
            if (!injected) {
                injected = true;
                ((UpdateFirmwareFragment_GeneratedInjector) generatedComponent()).injectUpdateFirmwareFragment((UpdateFirmwareFragment) UnsafeCasts.unsafeCast(this));
            }
        }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A null wrapper means this is the first attach; otherwise the activity inside the wrapper
        // must be the one now passed.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper lets inflated views find the fragment's component
        // through their context.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }
}
