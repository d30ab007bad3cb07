/*
 * Wraps an inflated ConstraintLayout that holds a barrier, four image views and an included text
 * pair. bind finds each child by id in order and wraps the included one with TextPairBinding.bind,
 * so its two text views are reached through includedContent. If any lookup comes back null, bind
 * throws a NullPointerException naming that id; nothing is partly built.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ImageGridBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Despite its name, bind fills this from R.id.imageTwo.
   */
  @NonNull
  public final ImageFilterView image1;

  /**
   * Filled from R.id.imageIconMain, the same id that DetailScreenBinding stores as photoImage.
   */
  @NonNull
  public final ImageFilterView image2;

  /**
   * image3 and image4 come from R.id.image3 and R.id.image4, the only images here whose ids match
   * their field names.
   */
  @NonNull
  public final ImageFilterView image3;

  @NonNull
  public final ImageFilterView image4;

  /**
   * Nested binding for the child with id included_content, built by TextPairBinding.bind.
   */
  @NonNull
  public final TextPairBinding includedContent;

  private ImageGridBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageFilterView image1, @NonNull ImageFilterView image2,
      @NonNull ImageFilterView image3, @NonNull ImageFilterView image4,
      @NonNull TextPairBinding includedContent) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.includedContent = includedContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id set, so a missing view can be named in the error.
    int id;
    missingId: {
      // The barrier is found under R.id.barrierImages.
      id = R.id.barrierImages;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageFilterView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.imageIconMain;
      ImageFilterView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageFilterView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageFilterView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.included_content;
      View includedContent = ViewBindings.findChildViewById(rootView, id);
      if (includedContent == null) {
        break missingId;
      }
      // TextPairBinding.bind then looks up textTitle4 and textTitle5 inside the included view and
      // casts it to ConstraintLayout, so a bad included layout fails there with an inner id or a
      // ClassCastException.
      TextPairBinding binding_includedContent = TextPairBinding.bind(includedContent);

      // The root is cast only here, after every lookup has passed.
      return new ImageGridBinding((ConstraintLayout) rootView, barrier, image1, image2, image3,
          image4, binding_includedContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
