/*
 * Binds the refresh_list_screen layout to typed fields. inflate creates the tree and calls bind.
 * bind checks every required view by id in a fixed order and passes the references to the private
 * constructor. Besides the app bar, toolbar and title texts, the binding exposes a
 * SwipeRefreshLayout, a RecyclerView, a ProgressBar and two RelativeLayout containers. If any
 * required view is absent, no binding is created and a NullPointerException names the first
 * missing id. getRoot returns the CoordinatorLayout root.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshListScreenBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind passes the same object for coordinatorLayout.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;

    public final RelativeLayout progressContainer;

    /**
     * Filled from id image_status, while imageSecond comes from id image_right, so neither id
     * matches its field name.
     */
    public final ImageFilterView imageFirst;

    public final ImageFilterView imageSecond;

    /**
     * Required like progressContainer; each RelativeLayout has its own lookup and null check.
     */
    public final RelativeLayout emptyContainer;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final ConstraintLayout footerLayout;

    public final CoordinatorLayout coordinatorLayout;

    public final SwipeRefreshLayout swipeRefresh;

    public final Toolbar toolbar;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Arguments are matched by position and several share a type, such as the two RelativeLayouts
     * and the two images. The call in bind must keep this order.
     */
    private RefreshListScreenBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            RelativeLayout progressContainer, ImageFilterView imageFirst,
            ImageFilterView imageSecond, RelativeLayout emptyContainer, ProgressBar progressBar,
            RecyclerView recyclerView, ConstraintLayout footerLayout,
            CoordinatorLayout coordinatorLayout, SwipeRefreshLayout swipeRefresh, Toolbar toolbar,
            TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.progressContainer = progressContainer;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.emptyContainer = emptyContainer;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates refresh_list_screen with attachToRoot false and adds the root to parent itself only
     * when attachToParent is true. Passing true with a null parent throws NullPointerException at
     * addView.
     */
    public static RefreshListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.refresh_list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Assumes rootView is the root of this layout and a CoordinatorLayout. Every other view must
     * be found below it.
     */
    public static RefreshListScreenBinding bind(View rootView) {
        // Holds the id of the latest required lookup, so the error after the block names the view
        // that was missing.
        int id;
        // Labelled block: a failed null check breaks out, skips the return and reaches the
        // exception code.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.progressContainer;
            RelativeLayout progressContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            // A layout missing both images reports image_status, since it is checked before
            // image_right.
            id = R.id.image_status;
            ImageFilterView imageFirst = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = R.id.image_right;
            ImageFilterView imageSecond = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = R.id.emptyContainer;
            RelativeLayout emptyContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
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

            // The root serves as coordinatorLayout directly; a root of another type throws
            // ClassCastException here instead of the usual NullPointerException.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            // Checked after recyclerView, so a layout missing both reports recyclerView first.
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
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

            return new RefreshListScreenBinding(coordinatorLayout, appBarLayout, progressContainer,
                    imageFirst, imageSecond, emptyContainer, progressBar, recyclerView,
                    footerLayout, coordinatorLayout, swipeRefresh, toolbar, titleText,
                    subtitleText);
        }
        // Converts the id into its full resource name for the message. A missing swipeRefresh
        // yields a name ending in id/swipeRefresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
