/*
 * One typed call through which the component injects the members of the settings fragment.
 */
package di;

import ch_s.ru.ir2mpro.fragments.SettingsFragment;

/**
 * Implemented by the fragment component; injects the members of SettingsFragment.
 */
public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
