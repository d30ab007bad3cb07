/*
 * Wraps the line_chart layout in an object whose public fields point at its chart, guideline,
 * images, list, toolbar and text views. inflate creates the layout detached, attaches it to the
 * parent only on request, and passes it to bind. bind resolves sixteen children one by one in a
 * fixed order, leaves the lookup block on the first null and throws with that view's resource
 * name. Only when all are found does it call the private constructor, which stores them. The bound
 * view itself, cast to CoordinatorLayout, fills both root and coordinator.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding class for the line_chart.xml layout file.
 */
public final class LineChartBinding implements ViewBinding {

    /**
     * Holds the same object as coordinator; getRoot exposes it through the ViewBinding interface.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout bottomLayout;
    /**
     * Holds the view found under the chart id; a view with that id but of another type would fail
     * at the assignment in bind with a ClassCastException.
     */
    @NonNull
    public final LineChart chart;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CoordinatorLayout coordinator;
    /**
     * A Guideline is a view, so it is looked up and required like the others, and a layout without
     * it makes bind throw.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageFilterView imageFifth;
    /**
     * Holds the view found under image_1; imageSecond to imageFifth hold image_2, image_5, image_8
     * and image_9 in that order.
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
    public final ConstraintLayout layoutTop;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Holds the view found under the subtitle_text id.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Reachable only from bind. Five arguments share the ImageFilterView type and three share
     * ConstraintLayout, so the positional order in the call from bind alone decides which view
     * lands in which field.
     */
    private LineChartBinding(
        @NonNull
        final CoordinatorLayout root,
        @NonNull
        final AppBarLayout appBar,
        @NonNull
        final ConstraintLayout layoutTop,
        @NonNull
        final LineChart chart,
        @NonNull
        final Guideline guideline,
        @NonNull
        final ImageFilterView imageFirst,
        @NonNull
        final ImageFilterView imageSecond,
        @NonNull
        final ImageFilterView imageThird,
        @NonNull
        final ImageFilterView imageFourth,
        @NonNull
        final ImageFilterView imageFifth,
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
        final TextView titleText) {
        this.root = root;
        this.appBar = appBar;
        this.layoutTop = layoutTop;
        this.chart = chart;
        this.guideline = guideline;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the children of the passed
     * view and their descendants, so the expected views must lie beneath it, not be the view
     * itself.
     */
    @NonNull
    public static LineChartBinding bind(
        @NonNull
        final View view) {
        // On a missing view, the block is left with that view's id, which is reported below.
        int id;
        missingId: {
            // The first id that cannot be found is the one reported; if guideline and toolbar were
            // both absent, the message would name guideline, as it is checked earlier.
            id = R.id.appBar;
            final AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.layout_top;
            final ConstraintLayout layoutTop = ViewBindings.findChildViewById(view, id);
            if (layoutTop == null) {
                break missingId;
            }
            id = R.id.chart;
            final LineChart chart = ViewBindings.findChildViewById(view, id);
            if (chart == null) {
                break missingId;
            }
            id = R.id.guideline;
            final Guideline guideline = ViewBindings.findChildViewById(view, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.image_1;
            final ImageFilterView imageFirst = ViewBindings.findChildViewById(view, id);
            if (imageFirst == null) {
                break missingId;
            }
            id = R.id.image_2;
            final ImageFilterView imageSecond = ViewBindings.findChildViewById(view, id);
            if (imageSecond == null) {
                break missingId;
            }
            id = R.id.image_5;
            final ImageFilterView imageThird = ViewBindings.findChildViewById(view, id);
            if (imageThird == null) {
                break missingId;
            }
            id = R.id.image_8;
            final ImageFilterView imageFourth = ViewBindings.findChildViewById(view, id);
            if (imageFourth == null) {
                break missingId;
            }
            id = R.id.image_9;
            final ImageFilterView imageFifth = ViewBindings.findChildViewById(view, id);
            if (imageFifth == null) {
                break missingId;
            }
            // The list is looked up under recycler_view_2 and stored in recyclerView.
            id = R.id.recycler_view_2;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.content_layout;
            final ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                break missingId;
            }
            // Done after content_layout is found and before toolbar is looked up, so a wrong root
            // type throws ClassCastException only when the first ten lookups have all succeeded.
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
            id = R.id.subtitle_text;
            final TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }
            // coordinator appears twice, filling both the root and the coordinator parameters.
            return new LineChartBinding(coordinator, appBar, layoutTop, chart, guideline, imageFirst, imageSecond, imageThird, imageFourth, imageFifth, recyclerView, contentLayout, coordinator, toolbar, bottomLayout, titleText);
        }
        // id still holds the id of the lookup that returned null, since every break happens right
        // after its assignment.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LineChartBinding inflate(
        @NonNull
        final LayoutInflater inflater,
        @Nullable
        final ViewGroup parent,
        final boolean attachToParent) {
        // attachToParent is not passed on; the inflater gets false and uses parent, if any, only
        // to build layout params for the new root.
        final View root = inflater.inflate(R.layout.line_chart, parent, false);
        // A true flag requires a non-null parent, because addView is called on it with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        return LineChartBinding.bind(root);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
