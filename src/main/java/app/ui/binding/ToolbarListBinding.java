/*
 * Exposes the views of the toolbar_list layout as final fields so callers need no id lookups.
 * inflate creates the root without attaching it, optionally adds it to parent, then passes it to
 * bind. bind resolves nine required children in a fixed order and exits its labelled block on the
 * first null, after which it throws with that id's resource name. When all are found, the private
 * constructor stores them, with the root CoordinatorLayout used for both root and coordinator.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding class for the toolbar_list.xml layout file.
 */
public final class ToolbarListBinding implements ViewBinding {

    /**
     * Holds the same object as coordinator; returned by getRoot.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CoordinatorLayout coordinator;
    /**
     * Holds the view found under image_2; imageSecond holds image_6.
     */
    @NonNull
    public final ImageFilterView imageFirst;
    @NonNull
    public final ImageFilterView imageSecond;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Holds title_text; textSecond holds subtitle_text.
     */
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind; since two parameters are ImageFilterView and two
     * are TextView, swapping either pair in the call from bind would compile and bind the wrong
     * views.
     */
    private ToolbarListBinding(
        @NonNull
        final CoordinatorLayout root,
        @NonNull
        final AppBarLayout appBar,
        @NonNull
        final ImageFilterView imageFirst,
        @NonNull
        final ImageFilterView imageSecond,
        @NonNull
        final RecyclerView recyclerView,
        @NonNull
        final ConstraintLayout contentLayout,
        @NonNull
        final CoordinatorLayout coordinator,
        @NonNull
        final Toolbar toolbar,
        @NonNull
        final ConstraintLayout bottomLayout,
        @NonNull
        final TextView textFirst,
        @NonNull
        final TextView textSecond) {
        this.root = root;
        this.appBar = appBar;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.bottomLayout = bottomLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

    /**
     * Uses ViewBindings.findChildViewById, which searches the children of view and their
     * descendants, so each id must sit below the view passed in.
     */
    @NonNull
    public static ToolbarListBinding bind(
        @NonNull
        final View view) {
        // On a missing view, the block is left with that view's id, which is reported below.
        int id;
        missingId: {
            // Lookup order fixes which id is reported: with recycler_view and subtitle_text both
            // absent, the message names recycler_view.
            id = R.id.appBar;
            final AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.image_2;
            final ImageFilterView imageFirst = ViewBindings.findChildViewById(view, id);
            if (imageFirst == null) {
                break missingId;
            }
            id = R.id.image_6;
            final ImageFilterView imageSecond = ViewBindings.findChildViewById(view, id);
            if (imageSecond == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.content_layout;
            final ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                break missingId;
            }
            // The cast only runs after content_layout is found; a non-CoordinatorLayout root then
            // throws ClassCastException instead of the missing-view exception.
            final CoordinatorLayout coordinator = (CoordinatorLayout) view;
            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.bottom_layout;
            final ConstraintLayout bottomLayout = ViewBindings.findChildViewById(view, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.title_text;
            final TextView textFirst = ViewBindings.findChildViewById(view, id);
            if (textFirst == null) {
                break missingId;
            }
            id = R.id.subtitle_text;
            final TextView textSecond = ViewBindings.findChildViewById(view, id);
            if (textSecond == null) {
                break missingId;
            }
            // coordinator is passed as both the root argument and the coordinator argument.
            return new ToolbarListBinding(coordinator, appBar, imageFirst, imageSecond, recyclerView, contentLayout, coordinator, toolbar, bottomLayout, textFirst, textSecond);
        }
        // id keeps the value set just before the failed lookup, because each break follows its own
        // assignment directly.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ToolbarListBinding inflate(
        @NonNull
        final LayoutInflater inflater,
        @Nullable
        final ViewGroup parent,
        final boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout params while leaving the
        // attach decision to the flag below.
        final View root = inflater.inflate(R.layout.toolbar_list, parent, false);
        // A true flag needs a non-null parent, as addView is called on it unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so a failed bind leaves the root added to parent.
        return ToolbarListBinding.bind(root);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
