/*
 * Abstract grouping for target-fragment violations; it passes the fragment and message unchanged
 * to FragmentViolation.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class TargetFragmentViolation extends FragmentViolation {
    public TargetFragmentViolation(Fragment fragment, String message) {
        super(fragment, message);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }
}
