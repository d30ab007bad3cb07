/*
 * Wraps an inflated view as a ViewBinding: bind casts the view to ConstraintLayout and stores it,
 * and getRoot hands back that one instance.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Typed reference for an included panel; callers use only its root.
 */
public final class StatCardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private StatCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatCardBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException here.
    return new StatCardBinding((ConstraintLayout) rootView);
  }
}
