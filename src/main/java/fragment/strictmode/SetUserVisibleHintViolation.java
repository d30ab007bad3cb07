/*
 * Exception whose message reports setting the user visible hint of a fragment to the given value,
 * which is also stored.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class SetUserVisibleHintViolation extends FragmentViolation {
    private final boolean userVisibleHint;

    public SetUserVisibleHintViolation(Fragment fragment, boolean userVisibleHint) {
        super(fragment, "Attempting to set user visible hint to " + userVisibleHint + " for fragment " + fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.userVisibleHint = userVisibleHint;
    }
}
