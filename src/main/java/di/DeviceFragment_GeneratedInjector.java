/*
 * Declares the component's typed injection call for the main device screen fragment.
 */
package di;

import ch_s.ru.ir2mpro.fragments.DeviceFragment;

/**
 * Implemented by the fragment component; injects the members of DeviceFragment.
 */
public interface DeviceFragment_GeneratedInjector {
  void injectDeviceFragment(DeviceFragment deviceFragment);
}
