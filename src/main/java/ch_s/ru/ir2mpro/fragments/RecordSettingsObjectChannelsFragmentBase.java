package ch_s.ru.ir2mpro.fragments;

import A3.b_2;
import A3.c_2;
import A3.d_2;

import di.RecordSettingsObjectChannelsFragment_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import moxy.MvpAppCompatFragment;

import u3.a_2;

import y3.f_2;

/**
 * Base fragment that provides the generated component and injects
 * {@link RecordSettingsObjectChannelsFragment} when it is attached.
 */
public abstract class RecordSettingsObjectChannelsFragmentBase extends MvpAppCompatFragment
        implements b_2 {
  // Created lazily by componentManager().
  private volatile f_2 cachedComponentManager;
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

  private ContextWrapper componentContext;

  RecordSettingsObjectChannelsFragmentBase() {}

  /* Wraps the fragment's context the first time it is needed. */
  private void initComponentContext() {
    // Only the first call builds the wrapper and reads the flag. Later calls keep both, even after
    // a detach.
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      disableGetContextFix = a_2.a(super.getContext());
    }
  }

  /** Returns the component manager for the fragment. */
  public final f_2 componentManager() {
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
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  // Injects the fragment once through the generated component.
  protected void injectFragment() {
    // Flag first, then inject. A re-entrant call therefore finds it already set.
    if (!injected) {
      injected = true;
      ((RecordSettingsObjectChannelsFragment_GeneratedInjector) this.l0())
          .inject(((RecordSettingsObjectChannelsFragment) d_2.a(this)));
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
    return x3.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
    return componentManager().l0();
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
    return superLayoutInflater.cloneInContext(
        f_2.c(superLayoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Only the first attach sets componentContext. A later attach to a different activity fails
    // this check instead of reusing the wrapper made for the earlier one.
    ContextWrapper wrapper = componentContext;
    c_2.c(
        wrapper == null || f_2.d(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initComponentContext();
    injectFragment();
  }
}
