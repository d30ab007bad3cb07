/*
 * Binds the list screen. inflate builds the tree from R.layout.list_screen and hands the root to
 * bind, which finds an app bar, content and status layouts, five image views, a list, a footer
 * layout, a toolbar and a title, in that order. The root is cast to CoordinatorLayout and stored
 * both as rootView and as coordinatorRoot. bind returns only when every view was found; otherwise
 * it throws a NullPointerException naming the first missing id. Many ids are shared with
 * DetailScreenBinding, and several fields are named differently from their ids.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class ListScreenBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * imageOne, imageTwo, imageThree and imageFive are found under ids of the same names.
   */
  @NonNull
  public final ImageFilterView imageOne;

  @NonNull
  public final ImageFilterView imageTwo;

  @NonNull
  public final ImageFilterView imageThree;

  /**
   * Found under R.id.imageCover, not under an id named like the field.
   */
  @NonNull
  public final ImageFilterView imageFour;

  @NonNull
  public final ImageFilterView imageFive;

  /**
   * Found under R.id.listMain.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Found under R.id.listRelatedLayout.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Not a child: bind stores the root cast to CoordinatorLayout here, the same object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found under R.id.toolbarLayout.
   */
  @NonNull
  public final ConstraintLayout statusLayout;

  /**
   * Found under R.id.textTitle5, the only text id this screen looks up.
   */
  @NonNull
  public final TextView titleText;

  private ListScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageFilterView imageOne,
      @NonNull ImageFilterView imageTwo, @NonNull ImageFilterView imageThree,
      @NonNull ImageFilterView imageFour, @NonNull ImageFilterView imageFive,
      @NonNull RecyclerView list, @NonNull ConstraintLayout footerLayout,
      @NonNull CoordinatorLayout coordinatorRoot, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout statusLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.list = list;
    this.footerLayout = footerLayout;
    this.coordinatorRoot = coordinatorRoot;
    this.toolbar = toolbar;
    this.statusLayout = statusLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attachToRoot is false so that adding
    // happens once, through addView.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    // attachToParent true requires a non-null parent, and the root is added before bind runs, so a
    // failing bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id set, so a missing view can be named in the error.
    int id;
    // Lookups stop at the first null, so with both toolbar and textTitle5 absent only toolbar is
    // reported.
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

      id = R.id.imageOne;
      ImageFilterView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageFilterView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageFilterView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.imageCover;
      ImageFilterView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.imageFive;
      ImageFilterView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.listMain;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listRelatedLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Cast instead of looked up; a root of another type throws ClassCastException here, after
      // the earlier lookups have passed.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.textTitle5;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the five ImageFilterViews share a
      // type, so swapping two would compile and bind the wrong images.
      return new ListScreenBinding((CoordinatorLayout) rootView, appBar, contentLayout, imageOne,
          imageTwo, imageThree, imageFour, imageFive, list, footerLayout, coordinatorRoot, toolbar,
          statusLayout, titleText);
    }
    // With R.id.textTitle5 absent, id still holds it and the message ends in id/textTitle5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
