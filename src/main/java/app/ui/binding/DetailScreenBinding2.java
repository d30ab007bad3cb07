/*
 * Gives typed access to the views of the detail_screen layout as final fields, so callers don't
 * repeat id lookups. inflate builds the view tree and passes its root to bind, and bind can also
 * be called on a root that is already inflated. bind looks up each required child in a fixed order
 * and wraps the two item panels, the three stat cards and the included panel in their own binding
 * classes. It calls the private constructor only after every view has been found, so a returned
 * instance never holds a missing view.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class DetailScreenBinding2 implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ItemCardBinding leftPanel;

  @NonNull
  public final ItemCardBinding rightPanel;

  /**
   * Filled from R.id.guidelineStart, while the field guidelineStart below is filled from
   * R.id.titleGuidelineStart, so field names and ids don't line up one to one here.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final StatCardBinding cardOne;

  @NonNull
  public final StatCardBinding cardTwo;

  @NonNull
  public final StatCardBinding cardThree;

  @NonNull
  public final ImageGridBinding includedPanel;

  @NonNull
  public final LinearLayout actionRow;

  /**
   * Filled from R.id.mainLayout; likewise footerLayout is filled from R.id.footerBar.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  /**
   * Same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Private, so in this code instances come only from bind, after every argument has been found.
   */
  private DetailScreenBinding2(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ItemCardBinding leftPanel, @NonNull ItemCardBinding rightPanel,
      @NonNull Guideline guideline, @NonNull StatCardBinding cardOne,
      @NonNull StatCardBinding cardTwo, @NonNull StatCardBinding cardThree,
      @NonNull ImageGridBinding includedPanel, @NonNull LinearLayout actionRow,
      @NonNull ConstraintLayout bodyLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.guideline = guideline;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.includedPanel = includedPanel;
    this.actionRow = actionRow;
    this.bodyLayout = bodyLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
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
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root rather than
    // parent, and parent, when given, only supplies layout parameters. Attaching is then done by
    // hand, so bind always gets that root.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    // The lookups run in a fixed order, so only the first absent view is reported. For example, if
    // both cardTwo and toolbar are missing, the message names cardTwo and toolbar is never
    // searched for.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      View leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }
      // Any exception from ItemCardBinding.bind propagates from here, before the remaining lookups
      // run.
      ItemCardBinding binding_leftPanel = ItemCardBinding.bind(leftPanel);

      id = R.id.rightPanel;
      View rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }
      ItemCardBinding binding_rightPanel = ItemCardBinding.bind(rightPanel);

      id = R.id.guidelineStart;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.cardOne;
      View cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }
      StatCardBinding binding_cardOne = StatCardBinding.bind(cardOne);

      id = R.id.cardTwo;
      View cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }
      StatCardBinding binding_cardTwo = StatCardBinding.bind(cardTwo);

      id = R.id.cardThree;
      View cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }
      StatCardBinding binding_cardThree = StatCardBinding.bind(cardThree);

      id = R.id.includedPanel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      ImageGridBinding binding_includedPanel = ImageGridBinding.bind(includedPanel);

      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id. The cast throws ClassCastException if the
      // layout's root is not a CoordinatorLayout, even when every later view exists.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.titleGuidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.titleGuidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.footerBar;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView is cast a second time here. Both casts give the same object, so getRoot and
      // coordinatorLayout return the same view.
      return new DetailScreenBinding2((CoordinatorLayout) rootView, appBar, binding_leftPanel,
          binding_rightPanel, guideline, binding_cardOne, binding_cardTwo, binding_cardThree,
          binding_includedPanel, actionRow, bodyLayout, coordinatorLayout, guidelineStart,
          guidelineEnd, toolbar, footerLayout, titleText, subtitleText);
    }
    // getResourceName turns the numeric id into a readable resource name for the message, so a
    // failure shows which layout entry is missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
