/*
 * The implementing component must accept this exact fragment class, because injection is declared
 * per type here rather than through a shared fragment method.
 */
package di;

import ch_s.ru.ir2mpro.fragments.DeviceDurationButtonRecFragment;

/**
 * Implemented by the fragment component; injects the members of DeviceDurationButtonRecFragment.
 */
public interface DeviceDurationButtonRecFragment_GeneratedInjector {
  void injectDeviceDurationButtonRecFragment(DeviceDurationButtonRecFragment deviceDurationButtonRecFragment);
}
