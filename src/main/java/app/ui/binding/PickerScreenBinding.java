/*
 * Binds the picker_screen layout, with four container layouts, four images and five
 * ValuePickerView instances, to typed fields. inflate creates the tree and calls bind. bind looks
 * up each view by id, requiring all of them except layoutOne, and passes the references to the
 * private constructor. If a required view is absent, bind throws a NullPointerException naming the
 * first missing id in lookup order. getRoot returns the CoordinatorLayout root, which is also
 * exposed as coordinatorLayout.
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
import com.torvefen.valuepicker.ValuePickerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PickerScreenBinding implements ViewBinding {
    /**
     * Same object as coordinatorLayout; both come from the single root passed to bind.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;

    public final CoordinatorLayout coordinatorLayout;

    /**
     * Found by id image_first. imageTwo and imageThree use ids matching their names.
     */
    public final ImageFilterView imageOne;

    public final ImageFilterView imageTwo;

    public final ImageFilterView imageThree;

    /**
     * Found by id image_third, so this field's name and its id differ.
     */
    public final ImageFilterView imageFour;

    /**
     * pickerOne to pickerFive are each required. Unlike the four layouts and four images, there
     * are five of them, and pickerFive has no matching layout or image field.
     */
    public final ValuePickerView pickerOne;

    public final ValuePickerView pickerTwo;

    public final ValuePickerView pickerThree;

    public final ValuePickerView pickerFour;

    public final ValuePickerView pickerFive;

    public final Toolbar toolbar;

    public final ConstraintLayout bottomLayout;

    /**
     * The only field that may be null. bind stores whatever the lookup for id layoutOne returns,
     * so callers must check it before use.
     */
    public final ConstraintLayout layoutOne;

    public final ConstraintLayout layoutTwo;

    public final ConstraintLayout layoutThree;

    public final ConstraintLayout layoutFour;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView footerText;

    /**
     * Every argument except layoutOne has passed a null check in bind. Arguments are matched by
     * position, so the call in bind must keep this order.
     */
    private PickerScreenBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            ConstraintLayout layoutOne, ConstraintLayout layoutTwo, ConstraintLayout layoutThree,
            ConstraintLayout layoutFour, ImageFilterView imageOne, ImageFilterView imageTwo,
            ImageFilterView imageThree, ImageFilterView imageFour, ValuePickerView pickerOne,
            ValuePickerView pickerTwo, ValuePickerView pickerThree, ValuePickerView pickerFour,
            ValuePickerView pickerFive, CoordinatorLayout coordinatorLayout, Toolbar toolbar,
            ConstraintLayout bottomLayout, TextView footerText, TextView titleText,
            TextView subtitleText) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.pickerOne = pickerOne;
        this.pickerTwo = pickerTwo;
        this.pickerThree = pickerThree;
        this.pickerFour = pickerFour;
        this.pickerFive = pickerFive;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.bottomLayout = bottomLayout;
        this.footerText = footerText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates picker_screen with attachToRoot false and adds the root to parent only when
     * attachToParent is true. A null parent is allowed only when that flag is false.
     */
    public static PickerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.picker_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs the lookups in a fixed order and stops at the first required view that is missing. The
     * root cast further down throws ClassCastException if rootView is not a CoordinatorLayout.
     */
    public static PickerScreenBinding bind(View rootView) {
        // Not updated for the optional layoutOne lookup, so that id never appears in the error
        // message.
        int id;
        // Labelled block: a break skips the return and falls through to the exception built from
        // id.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // Optional view: may be null
            ConstraintLayout layoutOne = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layoutOne);

            // Required lookups resume here. A missing layoutTwo reports id layoutTwo, whatever the
            // layoutOne lookup returned.
            id = R.id.layoutTwo;
            ConstraintLayout layoutTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = R.id.layoutThree;
            ConstraintLayout layoutThree = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            id = R.id.layoutFour;
            ConstraintLayout layoutFour = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutFour == null) {
                break missingId;
            }

            id = R.id.image_first;
            ImageFilterView imageOne = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.imageTwo;
            ImageFilterView imageTwo = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.imageThree;
            ImageFilterView imageThree = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            // imageFour is looked up after imageThree, so if both are missing the imageThree id is
            // reported.
            id = R.id.image_third;
            ImageFilterView imageFour = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageFour == null) {
                break missingId;
            }

            // Each picker has its own null check. A layout that drops any one of the five makes
            // bind throw.
            id = R.id.pickerOne;
            ValuePickerView pickerOne = (ValuePickerView) ViewBindings.findChildViewById(rootView, id);
            if (pickerOne == null) {
                break missingId;
            }

            id = R.id.pickerTwo;
            ValuePickerView pickerTwo = (ValuePickerView) ViewBindings.findChildViewById(rootView, id);
            if (pickerTwo == null) {
                break missingId;
            }

            id = R.id.pickerThree;
            ValuePickerView pickerThree = (ValuePickerView) ViewBindings.findChildViewById(rootView, id);
            if (pickerThree == null) {
                break missingId;
            }

            id = R.id.pickerFour;
            ValuePickerView pickerFour = (ValuePickerView) ViewBindings.findChildViewById(rootView, id);
            if (pickerFour == null) {
                break missingId;
            }

            id = R.id.pickerFive;
            ValuePickerView pickerFive = (ValuePickerView) ViewBindings.findChildViewById(rootView, id);
            if (pickerFive == null) {
                break missingId;
            }

            // The root is reused as coordinatorLayout without a lookup or null check.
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

            // footerText is looked up before titleText and subtitleText, so if several TextViews
            // are missing the footerText id is reported.
            id = R.id.footerText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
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

            return new PickerScreenBinding(coordinatorLayout, appBarLayout, layoutOne, layoutTwo,
                    layoutThree, layoutFour, imageOne, imageTwo, imageThree, imageFour, pickerOne,
                    pickerTwo, pickerThree, pickerFour, pickerFive, coordinatorLayout, toolbar,
                    bottomLayout, footerText, titleText, subtitleText);
        }
        // Resolves the numeric id to its full resource name. For a missing pickerFive, the message
        // ends with a name ending in id/pickerFive.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
