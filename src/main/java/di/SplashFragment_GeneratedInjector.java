/*
 * A typed injection entry point for the fragment that shows the splash screen.
 */
package di;

import ch_s.ru.ir2mpro.fragments.SplashFragment;

/**
 * Implemented by the fragment component; injects the members of SplashFragment.
 */
public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}
