/*
 * Creates or binds the manual measurement screen's view tree and exposes its toolbar controls and
 * list as fields. inflate builds the layout and passes the new root to bind. bind looks up six
 * required children in a fixed order and throws on the first absent one; the constructor then
 * stores them unchanged. The root serves both as getRoot and as coordinatorLayout.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed view references for R.layout.manual_measure_screen (the manual measurement object tree); every field is required.
 */
public final class ManualMeasureScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageFilterView imageBack;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageFilterView imageAdd;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView recyclerView;

  private ManualMeasureScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageFilterView imageBack, @NonNull TextView titleText, @NonNull ImageFilterView imageAdd, @NonNull TextView subtitleText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    // coordinatorLayout is not looked up: it is the same object as the root, so both fields always
    // refer to one view.
    this.coordinatorLayout = rootView;
    this.toolbar = toolbar;
    this.imageBack = imageBack;
    this.titleText = titleText;
    this.imageAdd = imageAdd;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualMeasureScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which bind needs. The parent still supplies layout parameters, and the view is added
    // by hand below when attachToParent is set.
    View root = inflater.inflate(R.layout.manual_measure_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualMeasureScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    // For example, if toolbar, imageBack and titleText are found but imageAdd is not, id still
    // holds R.id.imageAdd and the message carries its resource name; subtitleText and recyclerView
    // are never searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageFilterView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.imageAdd;
      ImageFilterView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ManualMeasureScreenBinding((CoordinatorLayout) rootView, toolbar, imageBack, titleText, imageAdd, subtitleText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
