/*
 * Gives typed access to the views of the text_list layout, chiefly its app bar, toolbar, two
 * images, list and two text views. inflate produces the root without attaching it, attaches it to
 * parent if requested and then calls bind. bind checks each required child in order and returns a
 * binding only when all nine lookups succeed, reporting the first missing one by name otherwise.
 * The root, cast to CoordinatorLayout, is kept both as the value of getRoot and as the coordinator
 * field.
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
 * A view binding class for the text_list.xml layout file.
 */
public final class TextListBinding implements ViewBinding {

    /**
     * Holds the same instance as coordinator.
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
     * Holds title_text, while textSecond holds subtitle_text.
     */
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private and only called from bind; two ImageFilterView and two TextView parameters sit side
     * by side, so the argument order in bind is what keeps each field on its intended view.
     */
    private TextListBinding(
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
     * Searches through ViewBindings.findChildViewById, which looks in the view's children and
     * their descendants, so the ids are expected below the given root.
     */
    @NonNull
    public static TextListBinding bind(
        @NonNull
        final View view) {
        // On a missing view, the block is left with that view's id, which is reported below.
        int id;
        missingId: {
            // Checks run top to bottom and stop at the first null: with both image_6 and
            // bottom_layout missing, only image_6 is reported.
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
            // Performed after five lookups succeed; if the root is not a CoordinatorLayout,
            // ClassCastException is thrown here rather than the missing-view exception.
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
            return new TextListBinding(coordinator, appBar, imageFirst, imageSecond, recyclerView, contentLayout, coordinator, toolbar, bottomLayout, textFirst, textSecond);
        }
        // Only reached through a break, so id is the id of the view that was not found.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static TextListBinding inflate(
        @NonNull
        final LayoutInflater inflater,
        @Nullable
        final ViewGroup parent,
        final boolean attachToParent) {
        // parent is used here just for layout params; attaching is left to the check below.
        final View root = inflater.inflate(R.layout.text_list, parent, false);
        // parent must be non-null when this is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound after it may already be attached, so a missing child throws with the
        // view left in parent.
        return TextListBinding.bind(root);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
