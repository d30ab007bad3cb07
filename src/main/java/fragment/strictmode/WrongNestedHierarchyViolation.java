/*
 * Exception whose message reports nesting a fragment in a parent fragment's view through a
 * container ID without the parent's childFragmentManager; the parent and the ID are stored.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class WrongNestedHierarchyViolation extends FragmentViolation {
    private final Fragment expectedParentFragment;
    private final int containerId;

    public WrongNestedHierarchyViolation(Fragment fragment, Fragment expectedParentFragment, int containerId) {
        super(fragment, "Attempting to nest fragment " + fragment + " within the view of parent fragment " + expectedParentFragment + " via container with ID " + containerId + " without using parent's childFragmentManager");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // A null fragment already fails in FragmentViolation, so only expectedParentFragment can
        // fail in these checks.
        Intrinsics.checkNotNullParameter(expectedParentFragment, "expectedParentFragment");
        this.expectedParentFragment = expectedParentFragment;
        this.containerId = containerId;
    }
}
