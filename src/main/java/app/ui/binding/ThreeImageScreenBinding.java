/*
 * Binds the three_image_screen layout to typed fields. inflate creates the view tree and calls
 * bind. bind looks up the app bar, three images, a RecyclerView, two ConstraintLayouts, the
 * toolbar and two TextViews by id, then passes them to the private constructor. Creation succeeds
 * only when every one of them exists. Otherwise bind throws a NullPointerException naming the
 * first missing id, and getRoot returns the CoordinatorLayout root.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeImageScreenBinding implements ViewBinding {
    /**
     * Root view; bind stores the same instance in coordinatorLayout too.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;

    public final CoordinatorLayout coordinatorLayout;

    /**
     * The three images come from ids image_first, image_second and image_third, in that order.
     */
    public final ImageFilterView imageFirst;

    public final ImageFilterView imageSecond;

    public final ImageFilterView imageThird;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout bottomLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Arguments are matched by position. Swapping two of the same type, such as footerLayout and
     * bottomLayout, would compile and bind the wrong views.
     */
    private ThreeImageScreenBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            ImageFilterView imageFirst, ImageFilterView imageSecond, ImageFilterView imageThird,
            RecyclerView recyclerView, ConstraintLayout footerLayout,
            CoordinatorLayout coordinatorLayout, Toolbar toolbar,
            ConstraintLayout bottomLayout, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.recyclerView = recyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.footerLayout = footerLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates three_image_screen with attachToRoot false and adds the root to parent only when
     * attachToParent is true. parent may be null only when that flag is false.
     */
    public static ThreeImageScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.three_image_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the written order and stop at the first missing view. A root that is not a
     * CoordinatorLayout throws ClassCastException at the cast below.
     */
    public static ThreeImageScreenBinding bind(View rootView) {
        int id;
        // Labelled block: each failed null check breaks out, skips the return and reaches the
        // exception that uses the id set just before that lookup.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.image_first;
            ImageFilterView imageFirst = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = R.id.image_second;
            ImageFilterView imageSecond = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = R.id.image_third;
            ImageFilterView imageThird = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The root itself is the coordinatorLayout, so no lookup or null check is needed.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new ThreeImageScreenBinding(coordinatorLayout, appBarLayout, imageFirst,
                    imageSecond, imageThird, recyclerView, footerLayout, coordinatorLayout, toolbar, bottomLayout, titleText, subtitleText);
        }
        // Resolves the id to its full resource name. A missing image_third, for example, gives a
        // message ending in id/image_third.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
