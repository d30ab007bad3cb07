/*
 * The component must offer this call; it injects the members of the hand-mode licence fragment it
 * is given.
 */
package di;

import app.handmode.ui.HandModeLicenseFragment;

/**
 * Implemented by the fragment component; injects the members of HandModeLicenseFragment.
 */
public interface HandModeLicenseFragment_GeneratedInjector {
  void injectHandModeLicenseFragment(HandModeLicenseFragment handModeLicenseFragment);
}
