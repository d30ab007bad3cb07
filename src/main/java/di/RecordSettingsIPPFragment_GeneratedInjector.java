/*
 * A typed entry point; the component must accept this exact fragment class and fill its injected
 * members.
 */
package di;

import ch_s.ru.ir2mpro.fragments.RecordSettingsIPPFragment;

/**
 * Implemented by the fragment component; injects the members of RecordSettingsIPPFragment.
 */
public interface RecordSettingsIPPFragment_GeneratedInjector {
  void injectRecordSettingsIPPFragment(RecordSettingsIPPFragment recordSettingsIPPFragment);
}
