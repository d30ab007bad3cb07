/*
 * Creates or binds the update screen's view tree: a toolbar with back and action icons, a
 * subtitle, a version line, a progress bar and a status line. inflate builds the layout and passes
 * the new root to bind. bind looks up eight required children in order, throws on the first absent
 * one, and otherwise hands them to the constructor. The root is exposed both through getRoot and
 * as coordinatorLayout.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed view references for R.layout.update_screen (the APK and firmware update screens); every
 * field is required.
 */
public final class UpdateScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up: the constructor assigns the root itself, so this field and getRoot always
   * return the same view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageFilterView imageBack;

  @NonNull
  public final TextView titleText;

  /**
   * A single required action icon. bind checks it right after titleText, so if it is absent the
   * lookup stops before subtitleText, versionText, progressBar and statusText.
   */
  @NonNull
  public final ImageFilterView imageAction;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView versionText;

  /**
   * The id must resolve to a ProgressBar or a subclass. The lookup result is cast to this type, so
   * another widget under this id throws ClassCastException.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  private UpdateScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ImageFilterView imageBack, @NonNull TextView titleText,
      @NonNull ImageFilterView imageAction, @NonNull TextView subtitleText, @NonNull TextView versionText,
      @NonNull ProgressBar progressBar, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.coordinatorLayout = rootView;
    this.toolbar = toolbar;
    this.imageBack = imageBack;
    this.titleText = titleText;
    this.imageAction = imageAction;
    this.subtitleText = subtitleText;
    this.versionText = versionText;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root instead of the parent, which bind
    // needs to search. The view is attached by hand below only when attachToParent is true.
    View root = inflater.inflate(R.layout.update_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    // For example, with toolbar through versionText present and progressBar missing, id holds
    // R.id.progressBar when the block is left. The exception message then names that id, and
    // statusText is never searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageFilterView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.imageAction;
      ImageFilterView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new UpdateScreenBinding((CoordinatorLayout) rootView, toolbar, imageBack, titleText,
          imageAction, subtitleText, versionText, progressBar, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
