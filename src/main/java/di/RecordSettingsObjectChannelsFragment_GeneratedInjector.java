/*
 * Injection is declared per fragment type, so the component needs this dedicated typed method to
 * set this channel-settings fragment's injected members.
 */
package di;

import ch_s.ru.ir2mpro.fragments.RecordSettingsObjectChannelsFragment;

/**
 * Implemented by the fragment component; injects the members of RecordSettingsObjectChannelsFragment.
 */
public interface RecordSettingsObjectChannelsFragment_GeneratedInjector {
  void injectRecordSettingsObjectChannelsFragment(RecordSettingsObjectChannelsFragment recordSettingsObjectChannelsFragment);
}
