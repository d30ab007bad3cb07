/*
 * One typed call that the component implements to inject the members of this fragment.
 */
package di;

import ch_s.ru.ir2mpro.fragments.UpdateAPKFragment;

/**
 * Implemented by the fragment component; injects the members of UpdateAPKFragment.
 */
public interface UpdateAPKFragment_GeneratedInjector {
  void injectUpdateAPKFragment(UpdateAPKFragment updateAPKFragment);
}
