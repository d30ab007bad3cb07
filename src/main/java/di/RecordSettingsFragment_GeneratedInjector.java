/*
 * A single injection method the component implements for this one record-settings fragment class.
 */
package di;

import ch_s.ru.ir2mpro.fragments.RecordSettingsFragment;

/**
 * Implemented by the fragment component; injects the members of RecordSettingsFragment.
 */
public interface RecordSettingsFragment_GeneratedInjector {
  void injectRecordSettingsFragment(RecordSettingsFragment recordSettingsFragment);
}
