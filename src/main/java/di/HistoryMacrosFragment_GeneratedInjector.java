/*
 * One typed call on the component; its argument is the fragment whose injected members are set.
 */
package di;

import ch_s.ru.ir2mpro.fragments.HistoryMacrosFragment;

/**
 * Implemented by the fragment component; injects the members of HistoryMacrosFragment.
 */
public interface HistoryMacrosFragment_GeneratedInjector {
  void injectHistoryMacrosFragment(HistoryMacrosFragment historyMacrosFragment);
}
