/*
 * Binds an already inflated filter bar layout. bind looks up each required child under the given
 * root, stops at the first one that is absent and throws, and otherwise builds a holder whose
 * fields never change afterwards. The nested text pair is found as a plain View and handed to
 * TextPairBinding.bind. There is no inflate method, so the layout must already be inflated before
 * bind is called.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Typed view references for an included filter bar: three icons and a nested text pair.
 */
public final class FilterBarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView firstIcon;

  @NonNull
  public final ImageFilterView secondIcon;

  @NonNull
  public final ImageFilterView thirdIcon;

  @NonNull
  public final TextPairBinding textPair;

  private FilterBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView firstIcon,
      @NonNull ImageFilterView secondIcon, @NonNull ImageFilterView thirdIcon,
      @NonNull TextPairBinding textPair) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.textPair = textPair;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so after a break it names the first
    // missing view. For example, if secondIcon is absent, the message carries the resource name of
    // R.id.secondIcon, and thirdIcon and textPair are never searched.
    missingId: {
      id = R.id.firstIcon;
      ImageFilterView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageFilterView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageFilterView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.textPair;
      View textPair = ViewBindings.findChildViewById(rootView, id);
      if (textPair == null) {
        break missingId;
      }
      TextPairBinding binding_textPair = TextPairBinding.bind(textPair);

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // instead of the missing-view error.
      return new FilterBarBinding((ConstraintLayout) rootView, firstIcon, secondIcon, thirdIcon,
          binding_textPair);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
