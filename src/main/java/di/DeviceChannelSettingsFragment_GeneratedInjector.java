/*
 * A single typed call for one fragment class, so each fragment type gets its own injection method
 * on the component.
 */
package di;

import ch_s.ru.ir2mpro.fragments.DeviceChannelSettingsFragment;

/**
 * Implemented by the fragment component; injects the members of DeviceChannelSettingsFragment.
 */
public interface DeviceChannelSettingsFragment_GeneratedInjector {
  void injectDeviceChannelSettingsFragment(DeviceChannelSettingsFragment deviceChannelSettingsFragment);
}
