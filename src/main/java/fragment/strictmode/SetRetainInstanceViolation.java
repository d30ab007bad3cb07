/*
 * Retain-instance violation whose message reports an attempt to set retain instance for the given
 * fragment.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class SetRetainInstanceViolation extends RetainInstanceViolation {
    public SetRetainInstanceViolation(Fragment fragment) {
        super(fragment, "Attempting to set retain instance for fragment " + fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }
}
