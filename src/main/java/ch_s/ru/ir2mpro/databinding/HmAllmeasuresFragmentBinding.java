/*
 * Gives typed access to the views of R.layout.hm_allmeasures_fragment. inflate() builds the view
 * tree without attaching it, adds it to the parent if asked, and then calls bind(). bind() finds
 * the toolbar, the included panel and the recycler view by id, and constructs the binding only
 * when all three exist. The included panel is wrapped in its own ImageGridBinding. The root view
 * is stored twice, once for getRoot() and once as coordinatorLayout.
 */
package ch_s.ru.ir2mpro.databinding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.ImageGridBinding;

/**
 * Typed view references for R.layout.hm_allmeasures_fragment: toolbar panel over the measure-type catalogue.
 */
public final class HmAllmeasuresFragmentBinding implements ViewBinding {
  /**
   * Same view object as coordinatorLayout; getRoot() returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A nested binding rather than a view, so the panel's own children are reached through its
   * fields.
   */
  @NonNull
  public final ImageGridBinding includedPanel;

  @NonNull
  public final RecyclerView recyclerView;

  private HmAllmeasuresFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar, @NonNull ImageGridBinding includedPanel, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.includedPanel = includedPanel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmAllmeasuresFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request.
    View root = inflater.inflate(R.layout.hm_allmeasures_fragment, parent, false);
    // With attachToParent true the parent must be non-null, although the parameter allows null,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmAllmeasuresFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    missingId: {
      // The root is cast without a check, so a layout whose root is not a CoordinatorLayout throws
      // ClassCastException before any child lookup.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.includedPanel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // The panel's children are resolved here, before the recycler view is looked up.
      ImageGridBinding binding_includedPanel = ImageGridBinding.bind(includedPanel);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new HmAllmeasuresFragmentBinding((CoordinatorLayout) rootView, coordinatorLayout, toolbar, binding_includedPanel, recyclerView);
    }
    // id holds the last id tried, which is the one that failed. A missing recycler view, for
    // example, reports the resource name of R.id.recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
