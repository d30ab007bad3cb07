/*
 * Binds the list_screen layout to typed fields. inflate creates the view tree and calls bind. bind
 * looks up each required descendant by id, wraps the included item in an IncludedItemBinding, and
 * passes every reference to the private constructor; getRoot returns the CoordinatorLayout root.
 * The binding is created only when all required views exist. Otherwise bind throws a
 * NullPointerException that names the first id it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 implements ViewBinding {
    /**
     * Root view; bind stores the same instance in coordinatorLayout as well.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;

    /**
     * Child binding built by IncludedItemBinding.bind from the view with id includedItem.
     */
    public final IncludedItemBinding includedItem;

    public final ConstraintLayout contentLayout;

    public final CoordinatorLayout coordinatorLayout;

    /**
     * Looked up by id image_first, while imageRight uses id image_right, so the ids do not follow
     * the field names.
     */
    public final ImageFilterView imageLeft;

    public final ImageFilterView imageRight;

    public final RecyclerView recyclerView;

    public final Guideline guideline;

    public final Toolbar toolbar;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout bottomLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Parameter order differs from the field declaration order, so the call at the end of bind
     * must list arguments in this order. Swapping two arguments of the same type, such as two
     * ConstraintLayouts, would still compile and bind the wrong views.
     */
    private ListScreenBinding2(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            IncludedItemBinding includedItem, ConstraintLayout contentLayout, Guideline guideline,
            ImageFilterView imageLeft, ImageFilterView imageRight, RecyclerView recyclerView,
            ConstraintLayout footerLayout, CoordinatorLayout coordinatorLayout, Toolbar toolbar,
            ConstraintLayout bottomLayout, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.includedItem = includedItem;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.recyclerView = recyclerView;
        this.guideline = guideline;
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
     * Inflates list_screen with attachToRoot false, then adds the root to parent only when
     * attachToParent is true. parent may be null only in the false case.
     */
    public static ListScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every step below except the root cast can fail a null check, and the first failure skips the
     * rest of the block.
     */
    public static ListScreenBinding2 bind(View rootView) {
        int id;
        // Breaking out of this block is the only way to reach the exception after it. The id set
        // just before each lookup tells that code which view was missing.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.includedItem;
            // Only its IncludedItemBinding is stored; this raw View is not kept as a field.
            View includedItem = ViewBindings.findChildViewById(rootView, id);
            if (includedItem == null) {
                break missingId;
            }
            IncludedItemBinding binding_includedItem = IncludedItemBinding.bind(includedItem);

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The guideline is null-checked like any visible view, so removing it from the layout
            // makes bind fail.
            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.image_first;
            ImageFilterView imageLeft = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageLeft == null) {
                break missingId;
            }

            id = R.id.image_right;
            ImageFilterView imageRight = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageRight == null) {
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

            // The root doubles as coordinatorLayout, so it needs no lookup; a root that is not a
            // CoordinatorLayout throws ClassCastException here.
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

            return new ListScreenBinding2(coordinatorLayout, appBarLayout, binding_includedItem,
                    contentLayout, guideline, imageLeft, imageRight, recyclerView, footerLayout,
                    coordinatorLayout, toolbar, bottomLayout, titleText, subtitleText);
        }
        // Builds the message from the full resource name of the missing id. A missing
        // recyclerView, for example, yields a name ending in id/recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
