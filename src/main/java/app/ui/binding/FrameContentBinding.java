/*
 * Binds the frame content layout. inflate builds the tree from R.layout.frame_content and passes
 * the root to bind, which finds a FrameLayout and a text view and wraps an included row with
 * ButtonRowBinding.bind, so that row's button and text are reached through includedButtonRow.
 * Failures surface as the first missing id, which can come from this layout or from inside the
 * included row.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class FrameContentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Nested binding for the child with id includedButtonRow; its own button and text are looked up
   * inside that child.
   */
  @NonNull
  public final ButtonRowBinding includedButtonRow;

  /**
   * Found under R.id.textContent.
   */
  @NonNull
  public final TextView text;

  private FrameContentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ConstraintLayout container, @NonNull ButtonRowBinding includedButtonRow,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.frame = frame;
    this.container = container;
    this.includedButtonRow = includedButtonRow;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; with attachToParent true a non-null parent is required, and the
    // root is added to it before bind can fail.
    View root = inflater.inflate(R.layout.frame_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContentBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id set, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.includedButtonRow;
      View includedButtonRow = ViewBindings.findChildViewById(rootView, id);
      if (includedButtonRow == null) {
        break missingId;
      }
      // ButtonRowBinding.bind runs before textContent is checked, so a missing button or text
      // inside the row throws with that inner id first, and a row root that is not a
      // ConstraintLayout throws ClassCastException.
      ButtonRowBinding binding_includedButtonRow = ButtonRowBinding.bind(includedButtonRow);

      id = R.id.textContent;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FrameContentBinding((ConstraintLayout) rootView, frame, container,
          binding_includedButtonRow, text);
    }
    // The id reported is the last one assigned before the break: frame, includedButtonRow or
    // textContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
