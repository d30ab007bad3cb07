/*
 * Gives typed access to the IPP time-point layout: the header, a save icon and dotsContainer. Only
 * views with ids are bound, so anything added to dotsContainer later is reached through that
 * layout, not through this class. bind walks five ids in a fixed order and either returns the
 * binding or throws NullPointerException naming the first absent id. inflate only inflates the
 * layout before calling bind.
 */
package ch_s.ru.ir2mpro.databinding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Typed view references for R.layout.device_ipp_dots_screen: The IPP time points (DeviceIPPDotsFragment): one field per time point, and save.
 */
public final class DeviceIppDotsScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView saveButton;

  /**
   * bind checks only that this container exists; it does not look up any children.
   */
  @NonNull
  public final LinearLayout dotsContainer;

  /**
   * Reachable only from bind, so no field is ever null.
   */
  private DeviceIppDotsScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout rootLayout, @NonNull LinearLayout headerLayout, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull ImageView saveButton, @NonNull LinearLayout dotsContainer) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.titleText = titleText;
    this.saveButton = saveButton;
    this.dotsContainer = dotsContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceIppDotsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request.
    View root = inflater.inflate(R.layout.device_ipp_dots_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceIppDotsScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    missingId: {
      // A root that is not a CoordinatorLayout fails here with ClassCastException, before any id
      // is checked.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // If saveButton is present but this view is not, the message names dotsContainer.
      id = R.id.dotsContainer;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      return new DeviceIppDotsScreenBinding((CoordinatorLayout) rootView, rootLayout, headerLayout, backButton, titleText, saveButton, dotsContainer);
    }
    // Resolves the id to package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
