package fragment.strictmode;

import androidx.fragment.app.Fragment;

public final class GetTargetFragmentViolation extends TargetFragmentViolation {
    /**
     * Records the fragment whose target was read; the target itself is not stored.
     */
    public GetTargetFragmentViolation(Fragment fragment) {
        super(fragment, "Attempting to get target fragment from fragment " + fragment);
        T3.m_2.g(fragment, "fragment");
    }
}
