/*
 * Target-fragment violation whose message reports an attempt to get the target request code from
 * the given fragment.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class GetTargetRequestCodeViolation extends TargetFragmentViolation {
    public GetTargetRequestCodeViolation(Fragment fragment) {
        super(fragment, "Attempting to get target request code from fragment " + fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }
}
