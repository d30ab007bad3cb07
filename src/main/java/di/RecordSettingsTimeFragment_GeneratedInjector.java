/*
 * A single typed injection method; the fragment passed in receives its members from the
 * implementing component.
 */
package di;

import ch_s.ru.ir2mpro.fragments.RecordSettingsTimeFragment;

/**
 * Implemented by the fragment component; injects the members of RecordSettingsTimeFragment.
 */
public interface RecordSettingsTimeFragment_GeneratedInjector {
  void injectRecordSettingsTimeFragment(RecordSettingsTimeFragment recordSettingsTimeFragment);
}
