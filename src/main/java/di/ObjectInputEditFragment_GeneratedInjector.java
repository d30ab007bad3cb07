/*
 * One typed call; the component injects the members of the object input form fragment passed in.
 */
package di;

import app.handmode.ui.ObjectInputEditFragment;

/**
 * Implemented by the fragment component; injects the members of ObjectInputEditFragment.
 */
public interface ObjectInputEditFragment_GeneratedInjector {
  void injectObjectInputEditFragment(ObjectInputEditFragment objectInputEditFragment);
}
