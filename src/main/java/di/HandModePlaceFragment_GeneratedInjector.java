/*
 * A typed injection entry point for the hand-mode screen that lists sheets and places.
 */
package di;

import app.handmode.ui.HandModePlaceFragment;

/**
 * Implemented by the fragment component; injects the members of HandModePlaceFragment.
 */
public interface HandModePlaceFragment_GeneratedInjector {
  void injectHandModePlaceFragment(HandModePlaceFragment handModePlaceFragment);
}
