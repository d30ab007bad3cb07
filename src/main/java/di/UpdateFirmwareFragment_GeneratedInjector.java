/*
 * A single typed injection method for the firmware update fragment, implemented by the component.
 */
package di;

import ch_s.ru.ir2mpro.fragments.UpdateFirmwareFragment;

/**
 * Implemented by the fragment component; injects the members of UpdateFirmwareFragment.
 */
public interface UpdateFirmwareFragment_GeneratedInjector {
  void injectUpdateFirmwareFragment(UpdateFirmwareFragment updateFirmwareFragment);
}
