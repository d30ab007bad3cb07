/*
 * Gives typed access to the views of R.layout.hm_license_fragment. inflate() creates the tree
 * detached, adds it to the parent on request, and passes it to bind(). bind() resolves the
 * toolbar, the included panel and the view with id relativeLayout, and returns a binding only if
 * every lookup succeeds. The panel becomes a nested ImageGridBinding. The root is kept both as
 * rootView and as the public coordinatorLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import app.ui.binding.ImageGridBinding;

/**
 * Typed view references for R.layout.hm_license_fragment: toolbar panel over the licence card container.
 */
public final class HmLicenseFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageGridBinding includedPanel;

  /**
   * Declared as ConstraintLayout. bind() assigns the found view to this type, so a view of another
   * type under this id fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  private HmLicenseFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar, @NonNull ImageGridBinding includedPanel, @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.includedPanel = includedPanel;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmLicenseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request.
    View root = inflater.inflate(R.layout.hm_license_fragment, parent, false);
    // A null parent with attachToParent true throws here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmLicenseFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    missingId: {
      // Unchecked cast: the root of this layout has to be a CoordinatorLayout, or
      // ClassCastException is thrown before any lookup.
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
      // The panel's children are bound here, before relativeLayout is looked up.
      ImageGridBinding binding_includedPanel = ImageGridBinding.bind(includedPanel);

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      return new HmLicenseFragmentBinding((CoordinatorLayout) rootView, coordinatorLayout, toolbar, binding_includedPanel, relativeLayout);
    }
    // Only reached via break, so id names the first missing view, for example R.id.toolbar when
    // the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
