/*
 * Holds typed references for the connected-device layout: a ConstraintLayout header with title,
 * status and menu icon, three RecyclerViews and a plain overlay View. inflate inflates without
 * attaching, optionally adds the root to parent and calls bind. bind resolves eight ids in a fixed
 * order and returns the binding only when all exist; otherwise it throws NullPointerException
 * naming the first missing one. This binding attaches no adapters and changes no visibility; the
 * lists and overlay are handed over as found.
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

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed view references for R.layout.device_screen: the connected device screen: mode title, status line, controls, the value list with its mode overlay, and the records list.
 */
public final class DeviceScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Unlike the other device screens, the header here is a ConstraintLayout, so changing it to
   * another type in the layout breaks bind with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView modeTitle;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final RecyclerView controlsList;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as View, so any widget with this id satisfies bind.
   */
  @NonNull
  public final View modeOverlay;

  @NonNull
  public final RecyclerView recordsList;

  /**
   * Private; bind supplies each argument after its null check.
   */
  private DeviceScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout rootLayout, @NonNull ConstraintLayout headerLayout, @NonNull TextView modeTitle, @NonNull TextView statusText, @NonNull ImageView menuButton, @NonNull RecyclerView controlsList, @NonNull RecyclerView recyclerView, @NonNull View modeOverlay, @NonNull RecyclerView recordsList) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.modeTitle = modeTitle;
    this.statusText = statusText;
    this.menuButton = menuButton;
    this.controlsList = controlsList;
    this.recyclerView = recyclerView;
    this.modeOverlay = modeOverlay;
    this.recordsList = recordsList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request.
    View root = inflater.inflate(R.layout.device_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.modeTitle;
      TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeTitle == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.controlsList;
      RecyclerView controlsList = ViewBindings.findChildViewById(rootView, id);
      if (controlsList == null) {
        break missingId;
      }

      // The three RecyclerViews are checked separately in the order controlsList, recyclerView,
      // recordsList, and the first absent one is named.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.modeOverlay;
      View modeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (modeOverlay == null) {
        break missingId;
      }

      id = R.id.recordsList;
      RecyclerView recordsList = ViewBindings.findChildViewById(rootView, id);
      if (recordsList == null) {
        break missingId;
      }

      return new DeviceScreenBinding((CoordinatorLayout) rootView, rootLayout, headerLayout, modeTitle, statusText, menuButton, controlsList, recyclerView, modeOverlay, recordsList);
    }
    // For example, without recordsList the message ends in ch_s.ru.ir2mpro:id/recordsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
