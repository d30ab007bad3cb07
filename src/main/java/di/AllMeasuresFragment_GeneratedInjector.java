/*
 * Any component implementing this must offer one typed call that takes a hand-mode
 * AllMeasuresFragment instance.
 */
package di;

import app.handmode.ui.AllMeasuresFragment;

/**
 * Implemented by the fragment component; injects the members of AllMeasuresFragment.
 */
public interface AllMeasuresFragment_GeneratedInjector {
  void injectAllMeasuresFragment(AllMeasuresFragment allMeasuresFragment);
}
