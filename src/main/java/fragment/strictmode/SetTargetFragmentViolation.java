/*
 * Target-fragment violation whose message names the target fragment, the request code and the
 * fragment; the target and code are stored.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class SetTargetFragmentViolation extends TargetFragmentViolation {
    private final Fragment targetFragment;
    private final int requestCode;

    public SetTargetFragmentViolation(Fragment fragment, Fragment targetFragment, int requestCode) {
        super(fragment, "Attempting to set target fragment " + targetFragment + " with request code " + requestCode + " for fragment " + fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // A null fragment already fails in FragmentViolation; a null targetFragment passes the
        // super call and fails here.
        Intrinsics.checkNotNullParameter(targetFragment, "targetFragment");
        this.targetFragment = targetFragment;
        this.requestCode = requestCode;
    }
}
