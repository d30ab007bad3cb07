/*
 * Wraps an inflated row whose root is a ConstraintLayout, finding its edit field and two text
 * views once and exposing them as final fields. bind either returns a binding with all of them set
 * or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class EditTextRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView textFirst;

  @NonNull
  public final AppCompatTextView textSecond;

  private EditTextRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView textFirst, @NonNull AppCompatTextView textSecond) {
    this.rootView = rootView;
    this.editText = editText;
    this.container = container;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextRowBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id set, so a missing view can be named in the error.
    int id;
    // A null lookup breaks to the throw after the block; only a complete set of views reaches the
    // return inside.
    missingId: {
      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // container is the root cast, not a looked-up child, so a root of another type fails here
      // with ClassCastException after editText was found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The two text views are found under R.id.text_first and R.id.text_second, which use
      // underscores where the field names do not.
      id = R.id.text_first;
      AppCompatTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      AppCompatTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      return new EditTextRowBinding((ConstraintLayout) rootView, editText, container, textFirst,
          textSecond);
    }
    // If text_second is absent, id still holds that value, and the message ends in id/text_second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
