/*
 * The component fills this fragment's injected members through this one typed method.
 */
package di;

import ch_s.ru.ir2mpro.fragments.ManualMeasureFragment;

/**
 * Implemented by the fragment component; injects the members of ManualMeasureFragment.
 */
public interface ManualMeasureFragment_GeneratedInjector {
  void injectManualMeasureFragment(ManualMeasureFragment manualMeasureFragment);
}
