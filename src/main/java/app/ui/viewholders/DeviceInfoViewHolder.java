/*
 * Binds one device-information row of a RecyclerView, where the row index chooses the content:
 * index 0 shows power, signal and climate readings, index 1 the two version values, and index 2
 * the split date, time and time zone. The constructor looks up the child views and wires the
 * container click. bind stores the MeasureRecord, and later clicks pass that record to the
 * ActionCallback through the shared throttle helper. Each bind ends by picking a transition name
 * from a pool of four and applying theme colors.
 */
package app.ui.viewholders;

import listeners.ActionCallback;

import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

import androidx.core.view.ViewKt;

import app.parser.MeasureRecord;
import app.resources.ResourceStrings;
import app.theme.ThemeColors;
import app.util.DialogsKt;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class DeviceInfoViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout container;
    private TextView titleView;
    private ImageView iconView;
    private ImageView actionIcon;
    private TextView subtitleView;

    private MeasureRecord deviceData;
    /**
     * Four UUIDs created once per holder and indexed by row index in bind.
     */
    private List<String> transitionNames = new ArrayList<>();
    /**
     * A full turn around the view's own center, configured in the constructor.
     */
    private RotateAnimation spinAnimation = new RotateAnimation(0f, 360f, 1, 0.5f, 1, 0.5f);
    private long lastClickTime = 0L;

    public DeviceInfoViewHolder(@NonNull View view, ActionCallback actionCallback) {
        super(view);

        this.container = ConstraintLayout.class.cast( view.findViewById(2131296852) );
        this.titleView = TextView.class.cast( view.findViewById(2131296565) );
        this.iconView = ImageView.class.cast( view.findViewById(2131296589) );
        this.actionIcon = ImageView.class.cast( view.findViewById(2131296610) );
        this.subtitleView = TextView.class.cast( view.findViewById(2131296566) );

        for (Iterator iterator = ViewKt.getAllViews(view).iterator(); iterator.hasNext(); ) {
            View itemView = (View) iterator.next();
            if ( SetsKt.setOf(2131296852).contains(itemView.getId())) {
                // The callback is given the captured itemView, not the view passed to the click
                // handler.
                itemView.setOnClickListener(v -> onActionClick(this, actionCallback, itemView, v));
            }
        }

        // A pool of four covers indices 0 to 3; any other index gets a fresh UUID on each bind.
        while (this.transitionNames.size() < 4) {
            String transitionName = UUID.randomUUID().toString();
            this.transitionNames.add(transitionName);
        }

        RotateAnimation rotateAnimation = this.spinAnimation;
        rotateAnimation.setInterpolator( new LinearInterpolator() );
        rotateAnimation.setRepeatCount( -1 );
        rotateAnimation.setDuration( 1000 );
    }

    /**
     * Clicks before the first bind are ignored because deviceData is still null; otherwise the
     * throttle helper receives the stored time and a callback, and the time it returns replaces
     * lastClickTime.
     */
    private static final void onActionClick(
            DeviceInfoViewHolder holder,
            ActionCallback actionCallback,
            View view,
            View view2
    ) {
        MeasureRecord measureRecord = holder.deviceData;
        if ( measureRecord != null ) {
            DeviceInfoViewHolder deviceInfoViewHolder = holder;
            deviceInfoViewHolder.lastClickTime = DialogsKt.updateThrottleTime(
                    deviceInfoViewHolder.lastClickTime,
                    () -> notifyAction(actionCallback, view, measureRecord)
            );
        }
    }

    /**
     * Returns Unit so it can serve as the Kotlin lambda body for the throttle helper; a null
     * callback makes it a no-op.
     */
    public static Unit notifyAction(
            ActionCallback actionCallback,
            View view,
            MeasureRecord measureRecord
    ) {
        if ( actionCallback != null ) {
            actionCallback.onAction(view, measureRecord);
        }
        return Unit.INSTANCE;
    }

    /**
     * Tints the text and both icons from the theme; the subtitle is set to the default bold
     * typeface whatever typeface it had before.
     */
    private void applyTheme(ThemeColors colors) {
        if ( container != null ) {
            container.setBackground(
                    colors.getBackgroundRipple(colors.getBackgroundColor(), colors.getBorderWidthLarge(), 8, false)
            );
        }

        if ( titleView != null ) {
            titleView.setTextColor( colors.getOutlineColor() );
            titleView.setTextSize( colors.getCornerRadiusLarge() );
        }
        if ( subtitleView != null ) {
            subtitleView.setTextColor( colors.getTextColorPrimary() );
            subtitleView.setTextSize( colors.getIconSizeSmall() );
            subtitleView.setTypeface( Typeface.DEFAULT_BOLD );
        }
        if ( iconView != null ) {
            iconView.setColorFilter( colors.getIconColor() );
        }
        if ( actionIcon != null ) {
            actionIcon.setColorFilter( colors.getIconColor() );
        }
    }

    /**
     * Tags the container with the index, then sets the title, icon, action icon and subtitle
     * according to which row the index names.
     */
    public void bind(
            @NonNull MeasureRecord deviceIR,
            int index,
            @NonNull ThemeColors colors,
            ResourceStrings resourceStrings
    ) {
        // Stays 0 unless the index-0 branch reads a signal level.
        int iconIndex = 0;

        deviceData = deviceIR;

        View view = container;
        if ( view != null ) {
            view.setTag(index);
        }

        // The last entry hides the icon
        int[] signalIcons = {
                2131165384, 2131165395, 2131165369, android.R.color.transparent
        };
        // Indexed by power state, with index 1 used when the state is null.
        int[] powerIcons = {
                2131165352, 2131165353
        };
        // Without strings, no row content is set, and only the tag, transition name and theme are
        // applied.
        if (resourceStrings != null) {
            // Indices other than 0, 1 and 2 set no text or icons.
            if ( index != 0 ) {
                Object[] formatArgs;
                String text;
                if (index != 1 ) {
                    if (index == 2 ) {
                        if ( titleView != null ) {
                            titleView.setText( resourceStrings.getDateTimeTitle() );
                        }
                        if ( iconView != null ) {
                            iconView.setImageResource( 2131165382 );
                        }
                        if ( actionIcon != null ) {
                            // 8 is View.GONE, so the action icon is hidden on the date row, as it
                            // is on the version row.
                            actionIcon.setVisibility( 8 );
                        }
                        String dateTime = deviceIR.getDateTimeString();
                        // Splits on single spaces with no limit: a value "A B" gives date "A" and
                        // time "B", while a value without a space gives the whole string as the
                        // date and "-" as the time.
                        List dateTimeParts = kotlin.text.StringsKt.split(dateTime, new String[]{" "}, false, 0);
                        String datePart = dateTimeParts.size() > 0
                                ? (String) dateTimeParts.get(0)
                                : "-";
                        List dateTimeParts2 = kotlin.text.StringsKt.split(dateTime, new String[]{" "}, false, 0);
                        String timePart = 1 < dateTimeParts2.size()
                                ? (String) dateTimeParts2.get(1)
                                : "-";
                        TextView textView = subtitleView;
                        // The time zone is requested with a plain "%s" pattern and becomes the
                        // third format argument.
                        String timeZone = deviceIR.formatTimeZone("%s");
                        if (textView != null) {
                            String dateTimeFormat = resourceStrings.getDateTimeFormat();
                            formatArgs = new Object[] { datePart, timePart, timeZone };
                            // The format string receives the date, time and zone in that order, so
                            // it must take three arguments.
                            text = String.format(dateTimeFormat, Arrays.copyOf(formatArgs, formatArgs.length));
                            textView.setText(text);
                        }
                    }
                } else {
                    if (titleView != null) {
                        titleView.setText(resourceStrings.getVersionTitle());
                    }
                    if (iconView != null) {
                        iconView.setImageResource( 2131165388 );
                    }
                    if (actionIcon != null) {
                        actionIcon.setVisibility( 8 );
                    }
                    TextView textView2 = subtitleView;
                    if (textView2 != null) {
                        String versionFormat = resourceStrings.getVersionFormat();
                        // getVersion(false) is passed first and getVersion(true) second, matching
                        // the order of the format's arguments.
                        formatArgs = new Object[] { deviceIR.getVersion( false ), deviceIR.getVersion( true ) };
                        String versionText = String.format(versionFormat, Arrays.copyOf(formatArgs, formatArgs.length));
                        textView2.setText(versionText);
                    }
                }
            } else {
                if (titleView != null) {
                    titleView.setText( resourceStrings.devicePower() );
                }

                ImageView imageView = iconView;
                if (imageView != null) {
                   Integer powerState = deviceIR.getPowerState();
                   // A null power state falls back to the second icon.
                   imageView.setImageResource(powerIcons[ powerState != null ? powerState : 1 ]);
                }
                if (actionIcon != null) {
                    Integer signalLevel = deviceIR.getSignalLevel();
                    // A known level indexes signalIcons directly, so level 1 picks the second
                    // icon.
                    if ( signalLevel != null ) {
                        iconIndex = signalLevel;
                    } else {
                        // getLastIndex is used as the last index of the array, so an unknown level picks
                        // the transparent entry.
                        iconIndex = ArraysKt.getLastIndex(signalIcons);
                    }
                    // The icon is GONE exactly when the chosen index is the last one, 3, so both a
                    // null level and a level of 3 hide it.
                    actionIcon.setVisibility( iconIndex == ArraysKt.getLastIndex(signalIcons) ? 8 : 0 );
                    actionIcon.setImageResource( signalIcons[ iconIndex ] );
                }
                TextView textView3 = subtitleView;
                if (textView3 != null) {
                    String climateFormat = resourceStrings.chargeTemperatureFormat();
                    String humidity = deviceIR.getHumidity();
                    String temperature = deviceIR.getTemperature();
                    // A missing reading shows "-", and otherwise its unit is appended, so humidity
                    // "45" and temperature "21" become "45%" and "21°C".
                    Object[] climateArgs = new Object[] {
                            humidity == null ? "-" : humidity + "%",
                            temperature == null ? "-" : temperature + "°C"
                    };
                    String climateText = String.format(climateFormat, Arrays.copyOf(climateArgs, climateArgs.length));
                    textView3.setText(climateText);
                }
            }
        }
        if (container != null) {
            // Index 0 to 3 reuses the pooled name; any other index gets a new random UUID on each
            // bind.
            container.setTransitionName( (index < 0 || index >= transitionNames.size()) ? UUID.randomUUID().toString() : transitionNames.get(index));
        }

        applyTheme(colors);
    }
}
