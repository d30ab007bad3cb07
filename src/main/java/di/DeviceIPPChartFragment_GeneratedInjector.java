/*
 * One typed entry point; the fragment instance passed in receives its injected members from the
 * component.
 */
package di;

import ch_s.ru.ir2mpro.fragments.DeviceIPPChartFragment;

/**
 * Implemented by the fragment component; injects the members of DeviceIPPChartFragment.
 */
public interface DeviceIPPChartFragment_GeneratedInjector {
  void injectDeviceIPPChartFragment(DeviceIPPChartFragment deviceIPPChartFragment);
}
