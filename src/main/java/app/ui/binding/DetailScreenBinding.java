/*
 * Binds the detail screen. inflate builds the view tree from R.layout.detail_screen and hands the
 * root to bind. bind looks up child views by id in a fixed order, wraps two included views with
 * ItemCardBinding.bind, and passes everything, with the root cast to CoordinatorLayout, to the
 * private constructor. The result is all or nothing: either every field is set, or bind throws a
 * NullPointerException naming the first id it could not find. Several fields are named differently
 * from the ids they are found by, so bind is the reference for which view each field holds.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class DetailScreenBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Barrier barrier;

  /**
   * Nested binding built by ItemCardBinding.bind from the child with id includedHeader; reach that
   * layout's inner views through this object rather than through new lookups.
   */
  @NonNull
  public final ItemCardBinding includedHeader;

  /**
   * Same as includedHeader, but built from the child with id includedFooter.
   */
  @NonNull
  public final ItemCardBinding includedFooter;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found under R.id.body_layout.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final Group group;

  @NonNull
  public final Guideline guideline;

  /**
   * Found under R.id.imageAvatar.
   */
  @NonNull
  public final ImageFilterView avatarImage;

  /**
   * Found under R.id.imageCover, the id that ListScreenBinding stores as imageFour.
   */
  @NonNull
  public final ImageFilterView coverImage;

  /**
   * Found under R.id.imageIcon; unlike its neighbours it is typed as a plain ImageView.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Found under R.id.imageIconMain, not under an id matching the field name.
   */
  @NonNull
  public final ImageFilterView photoImage;

  /**
   * Found under R.id.imageMini.
   */
  @NonNull
  public final ImageFilterView thumbImage;

  /**
   * Found under R.id.imageMiniOverlay.
   */
  @NonNull
  public final ImageFilterView badgeImage;

  /**
   * panelOne, panelTwo and panelThree are found under R.id.layout_1, layout_2 and layout_3 in that
   * order.
   */
  @NonNull
  public final ConstraintLayout panelOne;

  @NonNull
  public final ConstraintLayout panelTwo;

  @NonNull
  public final ConstraintLayout panelThree;

  /**
   * Found under R.id.listMain, which ListScreenBinding also stores as its list.
   */
  @NonNull
  public final RecyclerView listPrimary;

  /**
   * Found under R.id.listRelated.
   */
  @NonNull
  public final RecyclerView listSecondary;

  /**
   * Found under R.id.listRelatedLayout, not under a footer id.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Not a child: bind stores the root cast to CoordinatorLayout here, so this is the same object
   * that getRoot returns.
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
   * titleText through footnoteText are found under R.id.textTitle, textTitle2, textTitle3,
   * textTitle4 and textTitle5, in that order.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footnoteText;

  private DetailScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Barrier barrier, @NonNull ItemCardBinding includedHeader,
      @NonNull ItemCardBinding includedFooter, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout bodyLayout, @NonNull Group group, @NonNull Guideline guideline,
      @NonNull ImageFilterView avatarImage, @NonNull ImageFilterView coverImage,
      @NonNull ImageView icon, @NonNull ImageFilterView photoImage,
      @NonNull ImageFilterView thumbImage, @NonNull ImageFilterView badgeImage,
      @NonNull ConstraintLayout panelOne, @NonNull ConstraintLayout panelTwo,
      @NonNull ConstraintLayout panelThree, @NonNull RecyclerView listPrimary,
      @NonNull RecyclerView listSecondary, @NonNull ConstraintLayout footerLayout,
      @NonNull CoordinatorLayout coordinatorRoot, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout statusLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull TextView detailText,
      @NonNull TextView footnoteText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.barrier = barrier;
    this.includedHeader = includedHeader;
    this.includedFooter = includedFooter;
    this.contentLayout = contentLayout;
    this.bodyLayout = bodyLayout;
    this.group = group;
    this.guideline = guideline;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.icon = icon;
    this.photoImage = photoImage;
    this.thumbImage = thumbImage;
    this.badgeImage = badgeImage;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.listPrimary = listPrimary;
    this.listSecondary = listSecondary;
    this.footerLayout = footerLayout;
    this.coordinatorRoot = coordinatorRoot;
    this.toolbar = toolbar;
    this.statusLayout = statusLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.detailText = detailText;
    this.footnoteText = footnoteText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflated root can take layout params from it; attachToRoot is
    // false so the inflater never attaches, leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly. The
    // root is added before bind runs, so if bind throws, the view stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id set, so a missing view can be named in the error.
    int id;
    // Lookups run top to bottom and stop at the first null, so when several views are absent only
    // the earliest id here is reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.includedHeader;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // The included view is wrapped right after its null check, so anything ItemCardBinding.bind
      // throws surfaces before later ids such as includedFooter are checked.
      ItemCardBinding binding_includedHeader = ItemCardBinding.bind(includedHeader);

      id = R.id.includedFooter;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      ItemCardBinding binding_includedFooter = ItemCardBinding.bind(includedFooter);

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.imageCover;
      ImageFilterView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageIconMain;
      ImageFilterView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.imageMini;
      ImageFilterView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.imageMiniOverlay;
      ImageFilterView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.layout_1;
      ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = R.id.layout_2;
      ConstraintLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = R.id.layout_3;
      ConstraintLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = R.id.listMain;
      RecyclerView listPrimary = ViewBindings.findChildViewById(rootView, id);
      if (listPrimary == null) {
        break missingId;
      }

      id = R.id.listRelated;
      RecyclerView listSecondary = ViewBindings.findChildViewById(rootView, id);
      if (listSecondary == null) {
        break missingId;
      }

      id = R.id.listRelatedLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a CoordinatorLayout throws
      // ClassCastException here, after every earlier lookup has passed.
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

      id = R.id.textTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textTitle2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.textTitle3;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.textTitle4;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.textTitle5;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; many neighbours share a
      // type, such as the ImageFilterViews and ConstraintLayouts, so a swap would still compile
      // and silently bind the wrong view.
      return new DetailScreenBinding((CoordinatorLayout) rootView, appBar, barrier,
          binding_includedHeader, binding_includedFooter, contentLayout, bodyLayout, group,
          guideline, avatarImage, coverImage, icon, photoImage, thumbImage, badgeImage, panelOne,
          panelTwo, panelThree, listPrimary, listSecondary, footerLayout, coordinatorRoot, toolbar,
          statusLayout, titleText, subtitleText, captionText, detailText, footnoteText);
    }
    // getResourceName returns the full package:type/entry form, so a missing R.id.toolbar gives a
    // message ending in id/toolbar. This local String may share the label's name because labels
    // live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
