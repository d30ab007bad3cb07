/*
 * Holds typed references to the child views of the image_list layout, so callers read fields
 * instead of searching the view tree. inflate builds the layout without attaching it, adds it to
 * the parent if asked, then hands it to bind. bind looks up each required child in a fixed order
 * and builds the binding only when every one is found, otherwise it throws naming the first
 * missing id. The root view is cast to CoordinatorLayout and stored twice, as the private root
 * returned by getRoot and as the public coordinator field.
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
 * A view binding class for the image_list.xml layout file.
 */
public final class ImageListBinding implements ViewBinding {

    /**
     * Holds the same object as coordinator; both come from the single cast of the bound view in
     * bind.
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
     * Holds the view found under image_2; imageSecond, imageThird and imageFourth hold image_4,
     * image_8 and image_10.
     */
    @NonNull
    public final ImageFilterView imageFirst;
    @NonNull
    public final ImageFilterView imageFourth;
    @NonNull
    public final ImageFilterView imageSecond;
    @NonNull
    public final ImageFilterView imageThird;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only way to build an instance. Arguments are positional and four
     * share the ImageFilterView type, so swapping two of them in the call from bind would still
     * compile but attach fields to the wrong views.
     */
    private ImageListBinding(
        @NonNull
        final CoordinatorLayout root,
        @NonNull
        final AppBarLayout appBar,
        @NonNull
        final ImageFilterView imageFirst,
        @NonNull
        final ImageFilterView imageSecond,
        @NonNull
        final ImageFilterView imageThird,
        @NonNull
        final ImageFilterView imageFourth,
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
        final TextView titleText,
        @NonNull
        final TextView subtitleText) {
        this.root = root;
        this.appBar = appBar;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * ViewBindings.findChildViewById searches the passed view's children and their descendants, so
     * every id must sit below the given view, which is expected to be the image_list root.
     */
    @NonNull
    public static ImageListBinding bind(
        @NonNull
        final View view) {
        // On a missing view, the block is left with that view's id, which is reported below.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first miss: if both toolbar and title_text
            // were absent, the exception would name toolbar only.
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
            id = R.id.image_4;
            final ImageFilterView imageSecond = ViewBindings.findChildViewById(view, id);
            if (imageSecond == null) {
                break missingId;
            }
            id = R.id.image_8;
            final ImageFilterView imageThird = ViewBindings.findChildViewById(view, id);
            if (imageThird == null) {
                break missingId;
            }
            id = R.id.image_10;
            final ImageFilterView imageFourth = ViewBindings.findChildViewById(view, id);
            if (imageFourth == null) {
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
            // A root that is not a CoordinatorLayout throws ClassCastException here, but only
            // after all seven earlier lookups succeed, because a miss above leaves the block
            // first.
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
            final TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitle_text;
            final TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }
            return new ImageListBinding(coordinator, appBar, imageFirst, imageSecond, imageThird, imageFourth, recyclerView, contentLayout, coordinator, toolbar, bottomLayout, titleText, subtitleText);
        }
        // Reached only through a break, with id still holding the id whose lookup returned null;
        // getResourceName turns it into a readable resource name for the message.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ImageListBinding inflate(
        @NonNull
        final LayoutInflater inflater,
        @Nullable
        final ViewGroup parent,
        final boolean attachToParent) {
        // Passing parent while attachToParent is false lets the inflater build layout params for
        // the root from parent without adding it, so the addView below keeps those params.
        final View root = inflater.inflate(R.layout.image_list, parent, false);
        // When this is true, parent must be non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a child is missing the exception is thrown with the
        // root already added to parent.
        return ImageListBinding.bind(root);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
