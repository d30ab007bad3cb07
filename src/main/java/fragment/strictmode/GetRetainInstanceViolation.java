/*
 * Retain-instance violation whose message reports an attempt to get retain instance for the given
 * fragment.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class GetRetainInstanceViolation extends RetainInstanceViolation {
    public GetRetainInstanceViolation(Fragment fragment) {
        super(fragment, "Attempting to get retain instance for fragment " + fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }
}
