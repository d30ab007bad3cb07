/*
 * Renders one saved macro as a list row. bind stores the entry for the click handler and decodes
 * its JSON value into ChannelOption items with Moshi. It then fills up to three label/value rows
 * and a summary line, and applies theme colors and sizes. The two Lazy lists pair the column
 * TextViews by row, so option N always writes to row N of both columns. Decoding errors are
 * swallowed, and when no ResourceStrings are given the text views keep whatever they showed
 * before.
 */
package app.ui.viewholders;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.data.HistoryMacro;

import app.parser.MeasureRecord;

import listeners.MacroItemCallback;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceStrings;

import app.theme.ThemeColors;

import ch_s.ru.ir2mpro.R;
import ch_s.ru.ir2mpro.models.ir2.ChannelOption;

import app.util.DialogsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.List;
import java.util.UUID;

/**
 * ViewHolder for a macro history entry.
 * Displays up to three option rows parsed from the stored JSON (ChannelOption list).
 */
public final class HistoryTableViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout rootLayout;
    private TextView titleView;
    private TextView valueView;
    private TextView firstColumnTop;
    private TextView secondColumnTop;
    private TextView firstColumnMiddle;
    private TextView secondColumnMiddle;
    private TextView firstColumnBottom;
    private TextView secondColumnBottom;

    /**
     * Built on first access from the field values at that moment. The constructor assigns every
     * field before bind can read the list. Entries may be null when an id is missing from the
     * layout, hence the null checks at each use.
     */
    private final Lazy firstColumnViews = LazyKt.lazy(() ->
            CollectionsKt.listOf(firstColumnTop, firstColumnMiddle, firstColumnBottom));

    private final Lazy secondColumnViews = LazyKt.lazy(() ->
            CollectionsKt.listOf(secondColumnTop, secondColumnMiddle, secondColumnBottom));

    /**
     * Entry from the latest bind, read by the click listener; a click before any bind reaches no
     * callback.
     */
    private HistoryMacro tableHistory;
    private String transitionName;
    /**
     * Passed to DialogsKt.updateThrottleTime on each click and replaced by what it returns; the
     * callback is handed to that call rather than run directly.
     */
    private long clickTimestamp;
    private RotateAnimation spinAnimation = new RotateAnimation(0f, 360f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);

    /**
     * itemClickListener may be null; clicks then still go through updateThrottleTime but report
     * nothing.
     */
    public HistoryTableViewHolder(@NonNull View view, @Nullable MacroItemCallback itemClickListener) {
        super(view);
        rootLayout = view.findViewById(R.id.main_layout);
        titleView = view.findViewById(R.id.txt_title);
        valueView = view.findViewById(R.id.txt_value);
        firstColumnTop = view.findViewById(R.id.option_title_value_top);
        secondColumnTop = view.findViewById(R.id.option_value);
        firstColumnMiddle = view.findViewById(R.id.option_run_mode_text);
        secondColumnMiddle = view.findViewById(R.id.option_run_mode);
        firstColumnBottom = view.findViewById(R.id.option_system);
        secondColumnBottom = view.findViewById(R.id.option_system_value);

        view.setOnClickListener(v -> {
            // Read once into a local so the null check and the callback see the same entry.
            HistoryMacro table = tableHistory;
            if (table != null) {
                clickTimestamp = DialogsKt.updateThrottleTime(clickTimestamp, () -> {
                    if (itemClickListener != null) itemClickListener.onItemClick(view, table);
                    return Unit.INSTANCE;
                });
            }
        });

        // One random name per holder, not per entry, so a recycled holder keeps its name across
        // items; bind puts it on the root layout.
        transitionName = UUID.randomUUID().toString();

        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setDuration(1000L);
    }

    public void bind(@NonNull HistoryMacro tableHistoryMacros,
                     @NonNull Moshi moshi,
                     @NonNull ThemeColors theme,
                     @Nullable ResourceStrings resources) {
        tableHistory = tableHistoryMacros;
        // Without resources no text is written; only the transition name and theme below are
        // applied.
        if (resources != null) {
            if (titleView != null) {
                titleView.setText(tableHistoryMacros.getName());
            }
            try {
                // Types.newParameterizedType builds the List<ChannelOption> type, since List.class
                // alone would give Moshi no element type.
                JsonAdapter<List<ChannelOption>> listAdapter = moshi.adapter(
                        Types.newParameterizedType(List.class, ChannelOption.class));
                // fromJson throws on malformed JSON, caught at the end of the try. It returns null
                // for a JSON null, which skips every row update.
                List<ChannelOption> options = listAdapter.fromJson(tableHistoryMacros.getValue());
                if (options != null) {
                    int position = 0;
                    for (ChannelOption option : options) {
                        String value = option.getValueRange();
                        // The option's index is also its row index. A fourth option makes get(3)
                        // throw IndexOutOfBoundsException, which the catch swallows; rows 0 to 2
                        // keep what this loop wrote, and the clearing loop below is skipped.
                        TextView columnValue1 = getFirstColumnViews().get(position);
                        if (columnValue1 != null) {
                            // The format gets the one-based row number as text, e.g. the first
                            // option fills channelFormat with "1".
                            String formattedValue = String.format(resources.channelFormat(),
                                    String.valueOf(position + 1));
                            columnValue1.setText(formattedValue);
                        }
                        TextView columnValue2 = getSecondColumnViews().get(position);
                        if (columnValue2 != null) {
                            String label = findOptionLabel(option, resources);
                            columnValue2.setText(label != null ? label : "");
                        }

                        boolean syncMode = false;
                        // Only the option at position 2 whose range string is exactly "0.1" turns
                        // this on. Intrinsics.areEqual is a null-safe equals, so a null range just
                        // doesn't match.
                        if (position == 2 && Intrinsics.areEqual(value, "0.1")) {
                            syncMode = true;
                        }

                        if (valueView != null) {
                            // Cleared for every option, so only the third option can leave text
                            // here; with one or two options it ends up empty.
                            valueView.setText("");
                        }

                        if (syncMode) {
                            // A fresh MeasureRecord is loaded with the shunt value as a string and
                            // formatted with the measurementStatusOptions labels.
                            MeasureRecord measureRecord = new MeasureRecord();
                            measureRecord.setArrayValue(String.valueOf(option.getValueShunt()));
                            if (valueView != null) {
                                valueView.setText(measureRecord.formatMeasure(resources.measurementStatusOptions()));
                            }
                        }
                        position++;
                    }
                    // Rows after the last option are blanked. With two options only index 2 is
                    // cleared; with an empty list all three are.
                    for (; position < getFirstColumnViews().size(); position++) {
                        TextView unusedColumn1 = getFirstColumnViews().get(position);
                        if (unusedColumn1 != null) unusedColumn1.setText("");
                        TextView unusedColumn2 = getSecondColumnViews().get(position);
                        if (unusedColumn2 != null) unusedColumn2.setText("");
                    }
                }
            } catch (Exception ignored) {
            }
        }

        if (rootLayout != null) {
            rootLayout.setTransitionName(transitionName != null
                    ? transitionName
                    : UUID.randomUUID().toString());
        }
        // Applied on every bind, including when resources is null.
        applyTheme(theme);
    }

    /**
     * Finds the localized label for a ChannelOption by matching its value against the options list.
     */
    private String findOptionLabel(ChannelOption option, ResourceStrings resources) {
        // bind only calls this with non-null resources; without them the raw range string is the
        // label.
        if (resources == null) return option.getValueRange();
        String[] localOptions = resources.measurementRangeOptions();
        // Each label's number, as MeasureRecord.parseNumberOrDefault extracts it with "0" as
        // fallback, is compared as text with the option's range; null labels are passed as "". The
        // first match wins: if labels two and four both match, label two is returned.
        for (String localOption : localOptions) {
            String value = new MeasureRecord().parseNumberOrDefault(
                    localOption != null ? localOption : "", "0");
            if (Intrinsics.areEqual(value, option.getValueRange())) {
                return localOption;
            }
        }
        // No match, or an empty label array, falls back to the raw range string.
        return option.getValueRange();
    }

    private List<TextView> getFirstColumnViews() {
        // The cast is unchecked because the Lazy is raw; its lambda only yields a List of
        // TextView.
        return (List<TextView>) firstColumnViews.getValue();
    }

    private List<TextView> getSecondColumnViews() {
        return (List<TextView>) secondColumnViews.getValue();
    }

    /**
     * The root gets a ripple built from the pressed-state and trailing colors. Title, value and
     * each column take their own color and size from the theme. TextView.setTextSize(float) reads
     * its argument as scaled pixels.
     */
    private void applyTheme(@NonNull ThemeColors theme) {
        if (rootLayout != null) {
            Drawable bg = theme.getBackgroundRipple(
                    theme.getPressedStateColor(),
                    theme.getTrailingColor(),
                    8, false);
            rootLayout.setBackground(bg);
        }
        if (titleView != null) {
            titleView.setTextColor(theme.getFocusColor());
            titleView.setTextSize(theme.getOpacityMuted());
        }
        if (valueView != null) {
            valueView.setTextColor(theme.getStrokeColor());
            valueView.setTextSize(theme.getBorderWidth());
        }
        for (TextView column : getFirstColumnViews()) {
            if (column != null) {
                column.setTextColor(theme.getStrokeColor());
                column.setTextSize(theme.getRadius());
            }
        }
        for (TextView column : getSecondColumnViews()) {
            if (column != null) {
                column.setTextColor(theme.getGrayColor());
                column.setTextSize(theme.getCornerRadiusMedium());
            }
        }
    }
}
