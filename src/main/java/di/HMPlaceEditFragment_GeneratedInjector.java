/*
 * One typed injection call for the hand-mode fragment that edits a place.
 */
package di;

import app.handmode.ui.HMPlaceEditFragment;

/**
 * Implemented by the fragment component; injects the members of HMPlaceEditFragment.
 */
public interface HMPlaceEditFragment_GeneratedInjector {
  void injectHMPlaceEditFragment(HMPlaceEditFragment hMPlaceEditFragment);
}
