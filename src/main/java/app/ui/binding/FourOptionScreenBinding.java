/*
 * Binds the four_option_screen layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind finds each required descendant by id, wraps the four option rows in
 * EditTextRowBinding objects, and hands every reference to the private constructor. The result
 * holds only final references, and getRoot returns the CoordinatorLayout at the top. Creation is
 * all or nothing: if any required id is absent, no binding is returned and bind throws a
 * NullPointerException naming the first absent id.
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

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FourOptionScreenBinding implements ViewBinding {
    /**
     * Top of the bound tree. bind passes this same object as coordinatorLayout, so both fields
     * point to one view.
     */
    private final CoordinatorLayout rootView;

    public final ImageFilterView imageFirst;

    /**
     * Filled from the view whose id is image_third. The field name and the id differ, so search by
     * the id when changing the layout.
     */
    public final ImageFilterView imageSecond;

    public final AppBarLayout appBarLayout;

    public final ConstraintLayout footerLayout;

    /**
     * Row binding created from the view with id optionOne; optionTwo to optionFour are built the
     * same way from their own ids.
     */
    public final EditTextRowBinding optionOne;

    public final EditTextRowBinding optionTwo;

    public final EditTextRowBinding optionThree;

    public final EditTextRowBinding optionFour;

    public final CoordinatorLayout coordinatorLayout;

    public final Toolbar toolbar;

    public final ConstraintLayout bottomLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    private FourOptionScreenBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            ImageFilterView imageFirst, ImageFilterView imageSecond, EditTextRowBinding optionOne,
            EditTextRowBinding optionTwo, EditTextRowBinding optionThree,
            EditTextRowBinding optionFour, ConstraintLayout footerLayout,
            CoordinatorLayout coordinatorLayout, Toolbar toolbar,
            ConstraintLayout bottomLayout, TextView titleText, TextView subtitleText) {
        // Only bind calls this, after every lookup has passed its null check, so none of the
        // stored references is null.
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.footerLayout = footerLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds
     * the root itself when attachToParent is true. A null parent works when attachToParent is
     * false; with true, addView is called on null and throws NullPointerException.
     */
    public static FourOptionScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.four_option_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FourOptionScreenBinding bind(View rootView) {
        // Set just before each required lookup so that, after a break, it still holds the id whose
        // view was not found.
        int id;
        // Labelled block: any failed null check jumps past the return to the error code after the
        // block. Lookups run in the written order, so when several views are absent only the first
        // is reported; for example, appBarLayout is reported ahead of toolbar.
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

            id = R.id.image_third;
            ImageFilterView imageSecond = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = R.id.optionOne;
            // Kept as a plain View because only its EditTextRowBinding wrapper is stored. Any
            // exception from that bind call propagates unchanged.
            View optionOne = ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }
            EditTextRowBinding binding_optionOne = EditTextRowBinding.bind(optionOne);

            id = R.id.optionTwo;
            View optionTwo = ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }
            EditTextRowBinding binding_optionTwo = EditTextRowBinding.bind(optionTwo);

            id = R.id.optionThree;
            View optionThree = ViewBindings.findChildViewById(rootView, id);
            if (optionThree == null) {
                break missingId;
            }
            EditTextRowBinding binding_optionThree = EditTextRowBinding.bind(optionThree);

            id = R.id.optionFour;
            View optionFour = ViewBindings.findChildViewById(rootView, id);
            if (optionFour == null) {
                break missingId;
            }
            EditTextRowBinding binding_optionFour = EditTextRowBinding.bind(optionFour);

            id = R.id.footerLayout;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The root itself is the coordinatorLayout, so there is no lookup or null check. A
            // root of another type makes this cast throw ClassCastException.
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

            return new FourOptionScreenBinding(coordinatorLayout, appBarLayout, imageFirst,
                    imageSecond, binding_optionOne, binding_optionTwo, binding_optionThree,
                    binding_optionFour, footerLayout, coordinatorLayout, toolbar, bottomLayout,
                    titleText, subtitleText);
        }
        // Turns the numeric id into its full resource name for the message. For a missing toolbar,
        // the text is the fixed prefix followed by a name ending in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
