/*
 * Gives typed access to the views of the image_gallery layout: an app bar, a toolbar, a content
 * area with five image thumbnails, a body layout, a footer and two text views. inflate builds the
 * view tree and passes its root to bind, which can also be given a root inflated elsewhere. bind
 * requires every one of these views. It looks them up in a fixed order and builds the binding only
 * when none is missing. Otherwise it throws NullPointerException carrying the readable name of the
 * first absent id.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class ImageGalleryBinding implements ViewBinding {
  /**
   * Private root of the inflated layout, exposed through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The five thumbnails are separate required fields rather than a list. A layout lacking any of
   * them fails in bind.
   */
  @NonNull
  public final ImageFilterView thumbnail1;

  @NonNull
  public final ImageFilterView thumbnail2;

  @NonNull
  public final ImageFilterView thumbnail3;

  @NonNull
  public final ImageFilterView thumbnail4;

  @NonNull
  public final ImageFilterView thumbnail5;

  /**
   * Filled from R.id.bodyLayout, despite the field name.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Same object as rootView, because bind casts the one root for both.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Filled from R.id.headerTitle; subtitleText below comes from R.id.tv_subtitle.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Private, so in this code instances come only from bind after all lookups succeed.
   */
  private ImageGalleryBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageFilterView thumbnail1,
      @NonNull ImageFilterView thumbnail2, @NonNull ImageFilterView thumbnail3,
      @NonNull ImageFilterView thumbnail4, @NonNull ImageFilterView thumbnail5,
      @NonNull ConstraintLayout bottomLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout footerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.thumbnail1 = thumbnail1;
    this.thumbnail2 = thumbnail2;
    this.thumbnail3 = thumbnail3;
    this.thumbnail4 = thumbnail4;
    this.thumbnail5 = thumbnail5;
    this.bottomLayout = bottomLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root itself, and parent
    // only provides layout parameters. The view is attached by hand below when requested.
    View root = inflater.inflate(R.layout.image_gallery, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    // Lookups run in the order written, so if thumbnail3, thumbnail4 and thumbnail5 are all
    // missing, the message names only thumbnail3.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail1;
      ImageFilterView thumbnail1 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail1 == null) {
        break missingId;
      }

      id = R.id.thumbnail2;
      ImageFilterView thumbnail2 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail2 == null) {
        break missingId;
      }

      id = R.id.thumbnail3;
      ImageFilterView thumbnail3 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail3 == null) {
        break missingId;
      }

      id = R.id.thumbnail4;
      ImageFilterView thumbnail4 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail4 == null) {
        break missingId;
      }

      id = R.id.thumbnail5;
      ImageFilterView thumbnail5 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail5 == null) {
        break missingId;
      }

      id = R.id.bodyLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for. This throws ClassCastException if the layout
      // root is not a CoordinatorLayout, before the toolbar, footer and text views are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The second cast returns the same object as the first, so getRoot and coordinatorLayout
      // refer to one view.
      return new ImageGalleryBinding((CoordinatorLayout) rootView, appBar, contentLayout,
          thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, bottomLayout,
          coordinatorLayout, toolbar, footerLayout, titleText, subtitleText);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
