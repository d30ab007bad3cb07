/*
 * Exception for a fragment added through a <fragment> tag to a container; the message names both.
 */
package fragment.strictmode;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentTagContainerViolation extends FragmentViolation {
    private final ViewGroup container;

    public FragmentTagContainerViolation(Fragment fragment, ViewGroup container) {
        super(fragment, "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // The container is not null-checked, so a null one is kept and appears as null in the
        // message.
        this.container = container;
    }
}
