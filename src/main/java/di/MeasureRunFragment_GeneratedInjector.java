/*
 * A typed injection entry point for the hand-mode fragment that runs a measurement.
 */
package di;

import app.handmode.ui.MeasureRunFragment;

/**
 * Implemented by the fragment component; injects the members of MeasureRunFragment.
 */
public interface MeasureRunFragment_GeneratedInjector {
  void injectMeasureRunFragment(MeasureRunFragment measureRunFragment);
}
