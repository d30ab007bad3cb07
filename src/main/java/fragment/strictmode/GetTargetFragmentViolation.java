/*
 * Target-fragment violation whose message reports an attempt to get the target fragment from the
 * given fragment.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class GetTargetFragmentViolation extends TargetFragmentViolation {
    public GetTargetFragmentViolation(Fragment fragment) {
        super(fragment, "Attempting to get target fragment from fragment " + fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }
}
