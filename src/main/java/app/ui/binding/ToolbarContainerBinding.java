/*
 * Gives typed access to the toolbar_container layout: an app bar, a container layout, an included
 * panel and a toolbar under a CoordinatorLayout root. inflate builds the tree and passes its root
 * to bind, which looks up each required child in a fixed order. It wraps the included panel with
 * ImageGridBinding and constructs the binding only once all views are found. The first absent view
 * ends the lookups with a NullPointerException that names its id.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarContainerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Filled from R.id.containerLayout, not from an id named bodyLayout.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ImageGridBinding includedPanel;

  /**
   * Same object as rootView, because bind casts the one root for both.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so in this code instances come only from bind after every view is found.
   */
  private ToolbarContainerBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout bodyLayout, @NonNull ImageGridBinding includedPanel,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bodyLayout = bodyLayout;
    this.includedPanel = includedPanel;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root, and parent
    // only contributes layout parameters.
    View root = inflater.inflate(R.layout.toolbar_container, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarContainerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    // Lookups run in order, so a missing containerLayout is reported even if the toolbar is
    // missing too.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.includedPanel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // Any exception from ImageGridBinding.bind propagates from here, before the root cast and
      // toolbar lookup.
      ImageGridBinding binding_includedPanel = ImageGridBinding.bind(includedPanel);

      // A root that is not a CoordinatorLayout throws ClassCastException here, before the toolbar
      // is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarContainerBinding((CoordinatorLayout) rootView, appBar, bodyLayout,
          binding_includedPanel, coordinatorLayout, toolbar);
    }
    // getResourceName gives the readable name of the id that failed, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
