/*
 * Creates or binds the record settings screen and exposes its toolbar, four setting rows, a switch
 * and a status line as fields. inflate builds the layout and hands the new root to bind. bind
 * looks up twenty required children in a fixed order, throws on the first absent one, and passes
 * the found views to the constructor in that same order. All fields are final, so a binding stays
 * tied to the one view tree it was built from; a new tree needs a new bind.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed view references for R.layout.record_settings_screen (the registrar's record settings); every field is required.
 */
public final class RecordSettingsScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up: the constructor sets it to the root, so this field and getRoot return the same
   * CoordinatorLayout.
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
   * imageHistory and imageSave are two separate toolbar icons, and both are required. bind checks
   * imageHistory first, so if both are absent only imageHistory is reported.
   */
  @NonNull
  public final ImageFilterView imageHistory;

  @NonNull
  public final ImageFilterView imageSave;

  @NonNull
  public final TextView subtitleText;

  /**
   * Each setting is a LinearLayout row with a title TextView and a value TextView: channels,
   * period, start and end. The row and both texts are bound as independent fields. bind checks
   * only that each id exists somewhere under the root, not that the texts sit inside their own
   * row.
   */
  @NonNull
  public final LinearLayout rowChannels;

  @NonNull
  public final TextView channelsTitle;

  @NonNull
  public final TextView channelsText;

  @NonNull
  public final LinearLayout rowPeriod;

  @NonNull
  public final TextView periodTitle;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final LinearLayout rowStart;

  @NonNull
  public final TextView startTitle;

  @NonNull
  public final TextView startText;

  @NonNull
  public final LinearLayout rowEnd;

  @NonNull
  public final TextView endTitle;

  @NonNull
  public final TextView endText;

  /**
   * The id must resolve to a SwitchMaterial or a subclass. The lookup result is cast to the
   * declared type, so a different widget under this id throws ClassCastException.
   */
  @NonNull
  public final SwitchMaterial switchVariant;

  @NonNull
  public final TextView statusText;

  /**
   * Parameters follow the lookup order in bind. Many of them share the types TextView and
   * LinearLayout, so swapping two arguments still compiles but binds the wrong views; this list
   * and bind's final call must change together.
   */
  private RecordSettingsScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageFilterView imageBack, @NonNull TextView titleText, @NonNull ImageFilterView imageHistory, @NonNull ImageFilterView imageSave, @NonNull TextView subtitleText, @NonNull LinearLayout rowChannels, @NonNull TextView channelsTitle, @NonNull TextView channelsText, @NonNull LinearLayout rowPeriod, @NonNull TextView periodTitle, @NonNull TextView periodText, @NonNull LinearLayout rowStart, @NonNull TextView startTitle, @NonNull TextView startText, @NonNull LinearLayout rowEnd, @NonNull TextView endTitle, @NonNull TextView endText, @NonNull SwitchMaterial switchVariant, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.coordinatorLayout = rootView;
    this.toolbar = toolbar;
    this.imageBack = imageBack;
    this.titleText = titleText;
    this.imageHistory = imageHistory;
    this.imageSave = imageSave;
    this.subtitleText = subtitleText;
    this.rowChannels = rowChannels;
    this.channelsTitle = channelsTitle;
    this.channelsText = channelsText;
    this.rowPeriod = rowPeriod;
    this.periodTitle = periodTitle;
    this.periodText = periodText;
    this.rowStart = rowStart;
    this.startTitle = startTitle;
    this.startText = startText;
    this.rowEnd = rowEnd;
    this.endTitle = endTitle;
    this.endText = endText;
    this.switchVariant = switchVariant;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordSettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root, which bind requires.
    // parent only lends layout parameters here, and the view is added afterwards when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.record_settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordSettingsScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; its id goes into the exception.
    int id;
    // The order decides which error is reported: the first absent id in this sequence is the one
    // named. For example, if rowPeriod is missing, the exception names R.id.rowPeriod's resource
    // name, and nothing after it, such as periodTitle or statusText, is searched.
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

      id = R.id.imageHistory;
      ImageFilterView imageHistory = ViewBindings.findChildViewById(rootView, id);
      if (imageHistory == null) {
        break missingId;
      }

      id = R.id.imageSave;
      ImageFilterView imageSave = ViewBindings.findChildViewById(rootView, id);
      if (imageSave == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.rowChannels;
      LinearLayout rowChannels = ViewBindings.findChildViewById(rootView, id);
      if (rowChannels == null) {
        break missingId;
      }

      id = R.id.channelsTitle;
      TextView channelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelsTitle == null) {
        break missingId;
      }

      id = R.id.channelsText;
      TextView channelsText = ViewBindings.findChildViewById(rootView, id);
      if (channelsText == null) {
        break missingId;
      }

      id = R.id.rowPeriod;
      LinearLayout rowPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rowPeriod == null) {
        break missingId;
      }

      id = R.id.periodTitle;
      TextView periodTitle = ViewBindings.findChildViewById(rootView, id);
      if (periodTitle == null) {
        break missingId;
      }

      id = R.id.periodText;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.rowStart;
      LinearLayout rowStart = ViewBindings.findChildViewById(rootView, id);
      if (rowStart == null) {
        break missingId;
      }

      id = R.id.startTitle;
      TextView startTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTitle == null) {
        break missingId;
      }

      id = R.id.startText;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.rowEnd;
      LinearLayout rowEnd = ViewBindings.findChildViewById(rootView, id);
      if (rowEnd == null) {
        break missingId;
      }

      id = R.id.endTitle;
      TextView endTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTitle == null) {
        break missingId;
      }

      id = R.id.endText;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.switchVariant;
      SwitchMaterial switchVariant = ViewBindings.findChildViewById(rootView, id);
      if (switchVariant == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException, and it does
      // so only after all twenty lookups have succeeded.
      return new RecordSettingsScreenBinding((CoordinatorLayout) rootView, toolbar, imageBack, titleText, imageHistory, imageSave, subtitleText, rowChannels, channelsTitle, channelsText, rowPeriod, periodTitle, periodText, rowStart, startTitle, startText, rowEnd, endTitle, endText, switchVariant, statusText);
    }
    // getResourceName returns the full name, in the form package:id/entry, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
