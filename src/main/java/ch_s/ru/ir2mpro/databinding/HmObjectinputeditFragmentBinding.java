/*
 * Gives typed access to the views of R.layout.hm_objectinputedit_fragment, whose root is a
 * ConstraintLayout. inflate() inflates detached, attaches on request and defers to bind(). bind()
 * checks for the scroll view secondBackground, the included panel and relativeLayout in that
 * order, and throws for the first one missing. The panel is exposed as a nested ImageGridBinding,
 * and the root is exposed again as mainBackground.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import app.ui.binding.ImageGridBinding;

/**
 * Typed view references for R.layout.hm_objectinputedit_fragment: toolbar panel over the edit rows.
 */
public final class HmObjectinputeditFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself. No lookup is done for it, so it can never be the view reported missing.
   */
  @NonNull
  public final ConstraintLayout mainBackground;

  /**
   * Looked up first in bind(), so its absence is the one reported even when the other views are
   * missing too.
   */
  @NonNull
  public final NestedScrollView secondBackground;

  @NonNull
  public final ImageGridBinding includedPanel;

  @NonNull
  public final ConstraintLayout relativeLayout;

  private HmObjectinputeditFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mainBackground, @NonNull NestedScrollView secondBackground, @NonNull ImageGridBinding includedPanel, @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.mainBackground = mainBackground;
    this.secondBackground = secondBackground;
    this.includedPanel = includedPanel;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmObjectinputeditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request.
    View root = inflater.inflate(R.layout.hm_objectinputedit_fragment, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this branch, so a null parent works when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmObjectinputeditFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // with the missing-view exception.
      ConstraintLayout mainBackground = (ConstraintLayout) rootView;

      id = R.id.secondBackground;
      NestedScrollView secondBackground = ViewBindings.findChildViewById(rootView, id);
      if (secondBackground == null) {
        break missingId;
      }

      id = R.id.includedPanel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // The nested binding is made before relativeLayout is checked, so the panel's own lookups
      // run first.
      ImageGridBinding binding_includedPanel = ImageGridBinding.bind(includedPanel);

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      return new HmObjectinputeditFragmentBinding((ConstraintLayout) rootView, mainBackground, secondBackground, binding_includedPanel, relativeLayout);
    }
    // Reached only through break missingId. For example, a missing relativeLayout reports the
    // resource name of R.id.relativeLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
