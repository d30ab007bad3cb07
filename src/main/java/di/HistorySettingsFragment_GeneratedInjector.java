/*
 * A single injection method, typed to one fragment class, that the component has to implement.
 */
package di;

import ch_s.ru.ir2mpro.fragments.HistorySettingsFragment;

/**
 * Implemented by the fragment component; injects the members of HistorySettingsFragment.
 */
public interface HistorySettingsFragment_GeneratedInjector {
  void injectHistorySettingsFragment(HistorySettingsFragment historySettingsFragment);
}
