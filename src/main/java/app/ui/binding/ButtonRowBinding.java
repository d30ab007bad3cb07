/*
 * Wraps an already inflated row whose root is a ConstraintLayout, finding its button and text
 * children once so callers reach them through final fields. bind is the only way to build one, and
 * it either returns a binding with every field set or throws naming the first id it could not
 * find.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView text;

  private ButtonRowBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout container, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id set, so a missing view can be named in the error.
    int id;
    // Each null lookup breaks out of this labeled block to the throw below, while success returns
    // from inside it, so the code after the block runs only when a view is absent.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // container is the root itself, not a child, so a root that is not a ConstraintLayout fails
      // here with ClassCastException before text is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ButtonRowBinding((ConstraintLayout) rootView, button, container, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
