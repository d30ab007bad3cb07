/*
 * A typed injection entry point for the fragment that shows the device search list.
 */
package di;

import ch_s.ru.ir2mpro.fragments.SearchFragment;

/**
 * Implemented by the fragment component; injects the members of SearchFragment.
 */
public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
