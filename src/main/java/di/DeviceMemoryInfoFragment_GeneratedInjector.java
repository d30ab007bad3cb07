/*
 * A single-method contract: the component must provide this call for this fragment class so its
 * injected fields get filled.
 */
package di;

import ch_s.ru.ir2mpro.fragments.DeviceMemoryInfoFragment;

/**
 * Implemented by the fragment component; injects the members of DeviceMemoryInfoFragment.
 */
public interface DeviceMemoryInfoFragment_GeneratedInjector {
  void injectDeviceMemoryInfoFragment(DeviceMemoryInfoFragment deviceMemoryInfoFragment);
}
