/*
 * One typed call through which the component sets the injected members of a file fragment.
 */
package di;

import ch_s.ru.ir2mpro.fragments.DeviceFileFragment;

/**
 * Implemented by the fragment component; injects the members of DeviceFileFragment.
 */
public interface DeviceFileFragment_GeneratedInjector {
  void injectDeviceFileFragment(DeviceFileFragment deviceFileFragment);
}
