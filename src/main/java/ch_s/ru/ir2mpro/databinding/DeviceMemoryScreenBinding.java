/*
 * Binds the memory screen layout into typed fields: a header with back and refresh icons, two
 * texts and a Button. inflate inflates detached, attaches on request and delegates to bind. bind
 * resolves seven ids in declared order and either returns a binding with every field set or throws
 * with the first missing id. Views are only looked up; setting texts and handling clicks belong to
 * the caller.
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

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Typed view references for R.layout.device_memory_screen: The memory screen (DeviceMemoryInfoFragment): used share and free time of the device memory, clear memory.
 */
public final class DeviceMemoryScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a separate view: it is the root cast again, identical to getRoot's result.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final TextView memoryText;

  @NonNull
  public final TextView usedText;

  /**
   * Typed as Button, so a clearButton id on a non-Button view fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final Button clearButton;

  /**
   * Private, so instances come only from bind after each view has passed its null check.
   */
  private DeviceMemoryScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout rootLayout, @NonNull LinearLayout headerLayout, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull ImageView refreshButton, @NonNull TextView memoryText, @NonNull TextView usedText, @NonNull Button clearButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.titleText = titleText;
    this.refreshButton = refreshButton;
    this.memoryText = memoryText;
    this.usedText = usedText;
    this.clearButton = clearButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceMemoryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request.
    View root = inflater.inflate(R.layout.device_memory_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceMemoryScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    missingId: {
      // Runs before any lookup, so a root of another type throws ClassCastException instead of the
      // missing-view error.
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

      id = R.id.refreshButton;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // memoryText and usedText are separate ids, and both must be present.
      id = R.id.memoryText;
      TextView memoryText = ViewBindings.findChildViewById(rootView, id);
      if (memoryText == null) {
        break missingId;
      }

      id = R.id.usedText;
      TextView usedText = ViewBindings.findChildViewById(rootView, id);
      if (usedText == null) {
        break missingId;
      }

      id = R.id.clearButton;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      return new DeviceMemoryScreenBinding((CoordinatorLayout) rootView, rootLayout, headerLayout, backButton, titleText, refreshButton, memoryText, usedText, clearButton);
    }
    // For example, a missing clear button gives "Missing required view with ID:
    // ch_s.ru.ir2mpro:id/clearButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
