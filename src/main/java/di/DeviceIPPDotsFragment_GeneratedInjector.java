/*
 * The component implementing this accepts exactly one fragment class and injects its members when
 * called.
 */
package di;

import ch_s.ru.ir2mpro.fragments.DeviceIPPDotsFragment;

/**
 * Implemented by the fragment component; injects the members of DeviceIPPDotsFragment.
 */
public interface DeviceIPPDotsFragment_GeneratedInjector {
  void injectDeviceIPPDotsFragment(DeviceIPPDotsFragment deviceIPPDotsFragment);
}
