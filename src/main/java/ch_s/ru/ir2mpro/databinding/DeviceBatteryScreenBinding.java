/*
 * Binds the battery screen layout once and keeps typed references to its header, texts and switch.
 * inflate builds the view tree and hands it to bind. bind looks up every required id in a fixed
 * order and either returns a fully populated binding or throws. Nothing here sets text or
 * listeners: callers use the public fields, which never change after construction.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Typed view references for R.layout.device_battery_screen: The battery screen (DeviceBatteryInfoFragment): charge and power source, the charge-from-USB switch.
 */
public final class DeviceBatteryScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, because bind casts the root view once for this field and again
   * for the constructor.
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
  public final TextView batteryText;

  @NonNull
  public final TextView powerText;

  @NonNull
  public final SwitchMaterial usbSwitch;

  /**
   * Private, so an instance can only come from bind, which has already checked every view for
   * null.
   */
  private DeviceBatteryScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout rootLayout, @NonNull LinearLayout headerLayout, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull ImageView refreshButton, @NonNull TextView batteryText, @NonNull TextView powerText, @NonNull SwitchMaterial usbSwitch) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.titleText = titleText;
    this.refreshButton = refreshButton;
    this.batteryText = batteryText;
    this.powerText = powerText;
    this.usbSwitch = usbSwitch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceBatteryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request.
    View root = inflater.inflate(R.layout.device_battery_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceBatteryScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    missingId: {
      // Throws ClassCastException before any id lookup if the layout's root is not a
      // CoordinatorLayout.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.headerLayout;
      // findChildViewById searches below the root. A view with this id but another type fails the
      // assignment with ClassCastException rather than the missing-view error.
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

      id = R.id.batteryText;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.powerText;
      TextView powerText = ViewBindings.findChildViewById(rootView, id);
      if (powerText == null) {
        break missingId;
      }

      id = R.id.usbSwitch;
      SwitchMaterial usbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (usbSwitch == null) {
        break missingId;
      }

      return new DeviceBatteryScreenBinding((CoordinatorLayout) rootView, rootLayout, headerLayout, backButton, titleText, refreshButton, batteryText, powerText, usbSwitch);
    }
    // getResourceName yields package:type/entry, e.g. a missing switch gives "Missing required
    // view with ID: ch_s.ru.ir2mpro:id/usbSwitch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
