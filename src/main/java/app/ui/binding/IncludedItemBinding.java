/*
 * Wraps the root of an included panel without looking up any child, so bind never fails on a
 * missing view. Its one requirement is that the root be a ConstraintLayout; otherwise the cast
 * throws ClassCastException.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Typed reference for an included panel; callers use only its root.
 */
public final class IncludedItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private IncludedItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedItemBinding bind(@NonNull View rootView) {
    return new IncludedItemBinding((ConstraintLayout) rootView);
  }
}
