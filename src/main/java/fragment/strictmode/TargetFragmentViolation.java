package fragment.strictmode;

import androidx.fragment.app.Fragment;

/**
 * Common parent of the target-fragment violations, so one type test matches them all.
 */
public abstract class TargetFragmentViolation extends FragmentViolation {
    public TargetFragmentViolation(Fragment fragment, String message) {
        super(fragment, message);
        T3.m_2.g(fragment, "fragment");
    }
}
