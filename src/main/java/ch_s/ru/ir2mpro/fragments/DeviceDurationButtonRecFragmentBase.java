/*
 * Adds Hilt component access and one-time field injection for the duration-button recording
 * fragment to Moxy's MvpAppCompatFragment. During attach the host context is wrapped once and a
 * second attach from another activity is rejected. The subclass is then injected via the generated
 * component, which componentManager() creates lazily under a lock. getContext() and
 * onGetLayoutInflater() return wrapped contexts linked to the fragment's component, and view
 * models owned by the fragment come from Hilt's factory. Injection happens in onAttach, before the
 * subclass relies on its injected fields.
 */
package ch_s.ru.ir2mpro.fragments;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import di.DeviceDurationButtonRecFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import moxy.MvpAppCompatFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base fragment that provides the generated component and injects {@link DeviceDurationButtonRecFragment}
 * when it is attached.
 */
public abstract class DeviceDurationButtonRecFragmentBase extends MvpAppCompatFragment
    implements GeneratedComponentManager<Object> {
  // Created lazily by componentManager().
  private volatile FragmentComponentManager cachedComponentManager;
  /**
   * Guards only the first creation in componentManager(); later reads go through the volatile
   * field without taking the lock.
   */
  private final Object componentLock = new Object();
  /**
   * Set before the inject call and never reset, so both onAttach overloads can call
   * injectFragment() and injection still runs once per instance.
   */
  private boolean injected = false;

  /**
   * Read once, together with componentContext. While it is false, getContext() returns null
   * whenever the superclass has no context.
   */
  private boolean disableGetContextFix;

  /**
   * Also remembers the first attached activity, which onAttach(Activity) compares against any
   * later attach.
   */
  private ContextWrapper componentContext;

  /**
   * Package-private, so subclasses can only be declared in this package.
   */
  DeviceDurationButtonRecFragmentBase() {}

  /* Wraps the fragment's context the first time it is needed. */
  private void initComponentContext() {
    // Only the first call builds the wrapper and reads the flag. Later calls keep both, even after
    // a detach.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the component manager for the fragment. */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking. The first null check skips the lock once the manager exists, and the
    // second stops two threads from both creating it.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /** Creates the component manager. */
  protected FragmentComponentManager createComponentManager() {
    // Called at most once per instance, under the lock in componentManager().
    return new FragmentComponentManager(this);
  }

  // Injects the fragment once through the generated component.
  protected void injectFragment() {
    // Flag first, then inject. A re-entrant call therefore finds it already set.
    if (!injected) {
      injected = true;
      ((DeviceDurationButtonRecFragment_GeneratedInjector) this.generatedComponent()).injectDeviceDurationButtonRecFragment(((DeviceDurationButtonRecFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Before attach, or after detach, this returns null unless the flag read at first init is set.
    // In that case the cached wrapper is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // For view models owned by this fragment, Hilt's factory is used and the superclass factory is
    // passed in as its default.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Goes through componentManager(), so the first caller, normally injectFragment during
    // onAttach, creates the manager.
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach so super.getContext() is non-null when the wrapper is first built.
    initComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(bundle);
    // A clone of the superclass inflater, built on a component-aware wrapper; the original
    // inflater is left unchanged.
    return superLayoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Only the first attach sets componentContext. A later attach to a different activity fails
    // this check instead of reusing the wrapper made for the earlier one.
    ContextWrapper wrapper = componentContext;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    // Runs only when the check passed, so a first attach builds the wrapper from this activity's
    // context.
    initComponentContext();
    injectFragment();
  }
}
