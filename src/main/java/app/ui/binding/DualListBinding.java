/*
 * Gives typed access to the views of the dual_list layout, which holds two RecyclerViews together
 * with a header panel, a filter panel and a summary panel. inflate builds the view tree from the
 * layout and hands its root to bind. bind also works on a root inflated elsewhere. bind looks up
 * each required child in a fixed order, wraps the three panels in their own binding classes and
 * constructs the object only when all are present. If any view is absent, it throws
 * NullPointerException naming that view's id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class DualListBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot and never replaced after construction.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ItemCardBinding headerPanel;

  @NonNull
  public final FilterBarBinding filterPanel;

  @NonNull
  public final ImageGridBinding summaryPanel;

  /**
   * Filled from R.id.recyclerView, not from an id with a Top suffix.
   */
  @NonNull
  public final RecyclerView recyclerViewTop;

  @NonNull
  public final RecyclerView recyclerViewBottom;

  /**
   * Filled from R.id.bodyLayout, and titleText below is filled from R.id.listTitle.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Same object as rootView; bind fills both from the one root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so in this code instances come only from bind once every view is found.
   */
  private DualListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull ItemCardBinding headerPanel, @NonNull FilterBarBinding filterPanel,
      @NonNull ImageGridBinding summaryPanel, @NonNull RecyclerView recyclerViewTop,
      @NonNull RecyclerView recyclerViewBottom, @NonNull ConstraintLayout layout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.headerPanel = headerPanel;
    this.filterPanel = filterPanel;
    this.summaryPanel = summaryPanel;
    this.recyclerViewTop = recyclerViewTop;
    this.recyclerViewBottom = recyclerViewBottom;
    this.layout = layout;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout's own root and
    // parent only supplies layout parameters. The manual addView then attaches it when asked.
    View root = inflater.inflate(R.layout.dual_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    // Lookups run top to bottom, so if headerPanel and recyclerViewBottom are both missing, only
    // headerPanel is reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.headerPanel;
      View headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }
      ItemCardBinding binding_headerPanel = ItemCardBinding.bind(headerPanel);

      id = R.id.filterPanel;
      View filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }
      // Any exception from FilterBarBinding.bind propagates from here, before the summary panel
      // and both lists are searched for.
      FilterBarBinding binding_filterPanel = FilterBarBinding.bind(filterPanel);

      // summaryPanel is looked up under the id includedPanel and bound with
      // ImageGridBinding.bind.
      id = R.id.includedPanel;
      View summaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPanel == null) {
        break missingId;
      }
      ImageGridBinding binding_summaryPanel = ImageGridBinding.bind(summaryPanel);

      id = R.id.recyclerView;
      RecyclerView recyclerViewTop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTop == null) {
        break missingId;
      }

      id = R.id.recyclerViewBottom;
      RecyclerView recyclerViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBottom == null) {
        break missingId;
      }

      id = R.id.bodyLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a CoordinatorLayout throws
      // ClassCastException here, ahead of the toolbar and title lookups.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast again. Both casts yield the same object, so getRoot and coordinatorLayout
      // agree.
      return new DualListBinding((CoordinatorLayout) rootView, appBar, guidelineStart, guidelineEnd,
          binding_headerPanel, binding_filterPanel, binding_summaryPanel, recyclerViewTop,
          recyclerViewBottom, layout, coordinatorLayout, toolbar, titleText);
    }
    // The id left in id is the one that failed, and getResourceName gives its readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
