/*
 * Collects typed references to the IPP chart layout: the header, its approximation icon and a
 * LineChart. bind checks five ids in order and builds the binding only when all exist; otherwise
 * it throws with the first missing id. inflate follows the same path after inflating the layout.
 * The chart is bound as found and not configured here.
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
import com.github.mikephil.charting.charts.LineChart;

/**
 * Typed view references for R.layout.device_ipp_chart_screen: The IPP chart (DeviceIPPChartFragment): the IPP points as a line, and the approximation request.
 */
public final class DeviceIppChartScreenBinding implements ViewBinding {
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
  public final ImageView approximationButton;

  /**
   * findChildViewById infers LineChart from the assignment, so a chart id on another view type
   * throws ClassCastException.
   */
  @NonNull
  public final LineChart chart;

  /**
   * Private; bind is the only caller, and it calls only after every lookup has succeeded.
   */
  private DeviceIppChartScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout rootLayout, @NonNull LinearLayout headerLayout, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull ImageView approximationButton, @NonNull LineChart chart) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.titleText = titleText;
    this.approximationButton = approximationButton;
    this.chart = chart;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceIppChartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request.
    View root = inflater.inflate(R.layout.device_ipp_chart_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceIppChartScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    missingId: {
      // rootLayout is the root itself, cast once here and again when constructing the binding.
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

      id = R.id.approximationButton;
      ImageView approximationButton = ViewBindings.findChildViewById(rootView, id);
      if (approximationButton == null) {
        break missingId;
      }

      // The last lookup, so its absence is reported only when all four earlier views exist.
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      return new DeviceIppChartScreenBinding((CoordinatorLayout) rootView, rootLayout, headerLayout, backButton, titleText, approximationButton, chart);
    }
    // Turns the int id back into a name like ch_s.ru.ir2mpro:id/chart for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
