/*
 * One typed entry point: the implementing component fills this device screen's injected fields
 * when the call is made.
 */
package di;

import ch_s.ru.ir2mpro.fragments.DeviceBatteryInfoFragment;

/**
 * Implemented by the fragment component; injects the members of DeviceBatteryInfoFragment.
 */
public interface DeviceBatteryInfoFragment_GeneratedInjector {
  void injectDeviceBatteryInfoFragment(DeviceBatteryInfoFragment deviceBatteryInfoFragment);
}
