/*
 * Renders one stored object-settings entry as a list row. bind decodes the entity's JSON into
 * ObjectOptions when it is a HistorySettingEntity or HistoryIppSettingEntity, and shows or hides
 * the lower rows by entity type. It builds the time-range line with its interval label, then fills
 * four label/value rows and a read-only checkbox from channelColumns and the decoded options.
 * Clicks forward the entity from the latest bind to the OnOptionClickListener through
 * DialogsKt.updateThrottleTime. Decoding errors are not caught here: bind declares IOException and
 * passes it to the caller.
 */
package app.ui.viewholders;

import listeners.OnOptionClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.text.Regex;

import app.data.Entity;
import app.data.HistoryIppSettingEntity;
import app.data.HistorySettingEntity;

import app.parser.MeasureRecord;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceStrings;

import ch_s.ru.ir2mpro.R;
import ch_s.ru.ir2mpro.models.ir2.ObjectOptions;

import app.theme.ThemeColors;

import app.util.DialogsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * ViewHolder for an object settings history entry.
 * Shows the time range, the interval and the option rows parsed from the stored JSON (ObjectOptions).
 */
public final class ObjectTableViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout rootLayout;
    private TextView titleView;
    private TextView valueView;
    private TextView firstColumnTop;
    private TextView secondColumnTop;
    private TextView firstColumnMiddle;
    private TextView secondColumnMiddle;
    private TextView firstColumnBottom;
    private TextView secondColumnBottom;
    private TextView firstColumnExtra;
    private TextView secondColumnExtra;
    private AppCompatCheckBox checkBox;

    /**
     * Four rows per column, paired by index with rowLayouts and with the getNameLine indexes in
     * bind. Built on first use from the fields the constructor assigns.
     */
    private final Lazy firstColumnViews = LazyKt.lazy(() ->
            CollectionsKt.listOf(firstColumnTop, firstColumnMiddle, firstColumnBottom, firstColumnExtra));

    private final Lazy secondColumnViews = LazyKt.lazy(() ->
            CollectionsKt.listOf(secondColumnTop, secondColumnMiddle, secondColumnBottom, secondColumnExtra));

    /**
     * Assigned in the constructor because its lambda needs the constructor's view parameter.
     */
    private final Lazy rowLayouts;

    /**
     * Entity from the latest bind, read by the click listener; a click before any bind reaches no
     * callback.
     */
    private Entity tableBase;
    private String transitionName;
    private long clickTimestamp;
    private RotateAnimation spinAnimation = new RotateAnimation(0f, 360f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);

    /**
     * itemClickListener may be null; clicks then still go through updateThrottleTime but report
     * nothing.
     */
    public ObjectTableViewHolder(@NonNull View view, @Nullable OnOptionClickListener itemClickListener) {
        super(view);
        // Row containers are looked up on first use, which is the first bind.
        rowLayouts = LazyKt.lazy(() ->
                CollectionsKt.listOf(
                        (ConstraintLayout) view.findViewById(R.id.row1_container),
                        (ConstraintLayout) view.findViewById(R.id.row2_container),
                        (ConstraintLayout) view.findViewById(R.id.row3_container),
                        (ConstraintLayout) view.findViewById(R.id.row4_container)));
        rootLayout = view.findViewById(R.id.main_layout);
        titleView = view.findViewById(R.id.txt_title);
        valueView = view.findViewById(R.id.txt_value);
        firstColumnTop = view.findViewById(R.id.option_title_value_top);
        secondColumnTop = view.findViewById(R.id.option_value);
        firstColumnMiddle = view.findViewById(R.id.option_run_mode_text);
        secondColumnMiddle = view.findViewById(R.id.option_run_mode);
        firstColumnBottom = view.findViewById(R.id.option_system);
        secondColumnBottom = view.findViewById(R.id.option_system_value);
        firstColumnExtra = view.findViewById(R.id.title_auto_start);
        secondColumnExtra = view.findViewById(R.id.auto_start);
        checkBox = view.findViewById(R.id.btn_check);

        view.setOnClickListener(v -> {
            // Read once into a local so the null check and the callback see the same entity.
            Entity entity = tableBase;
            if (entity != null) {
                clickTimestamp = DialogsKt.updateThrottleTime(clickTimestamp, () -> {
                    if (itemClickListener != null) itemClickListener.onOptionClick(view, entity);
                    return Unit.INSTANCE;
                });
            }
        });

        // One random name per holder, not per entity, so a recycled holder keeps it across items.
        transitionName = UUID.randomUUID().toString();

        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setDuration(1000L);
    }

    public void bind(@NonNull Entity tableBase,
                     @NonNull Moshi moshi,
                     @NonNull ThemeColors theme,
                     @Nullable ResourceStrings resources) throws IOException {
        this.tableBase = tableBase;

        // Without resources no text or visibility changes; only the transition name and theme are
        // applied.
        if (resources != null) {
            JsonAdapter<ObjectOptions> objectAdapter = moshi.adapter(ObjectOptions.class);
            // Any other Entity subtype leaves options null. The interval line is then not written,
            // every value row gets null text and the checkbox is unchecked.
            ObjectOptions options = null;

            if (tableBase instanceof HistorySettingEntity historySettingEntity) {
                // fromJson throws IOException on malformed JSON, which bind passes up; a JSON null
                // gives null options.
                options = objectAdapter.fromJson(historySettingEntity.getValue());
            } else if (tableBase instanceof HistoryIppSettingEntity ippSettingEntity) {
                options = objectAdapter.fromJson(ippSettingEntity.getValue());
            }

            // IPP history entries hide the last two rows, the checkbox and the interval text;
            // other entries show them
            int visibility = tableBase instanceof HistoryIppSettingEntity ? View.GONE : View.VISIBLE;
            int rowIndex = 0;
            // Rows at index 0 and 1 keep their visibility; only index 2 and 3 toggle.
            for (ConstraintLayout layout : getRowLayouts()) {
                if (rowIndex >= 2 && layout != null) {
                    layout.setVisibility(visibility);
                }
                rowIndex++;
            }
            if (checkBox != null) {
                checkBox.setVisibility(visibility);
            }
            if (valueView != null) {
                valueView.setVisibility(visibility);
            }

            // channelColumns drives the whole card: entry 0 is the title, entries 1 to 4 label the
            // rows and entry 5 the checkbox. An empty array gives an empty title.
            if (titleView != null) {
                String[] titleLabels = resources.channelColumns();
                titleView.setText(titleLabels.length > 0 ? titleLabels[0] : "");
            }

            if (options != null) {
                ArrayList<Long> timeValues = new ArrayList<>();
                timeValues.clear();
                // Converts each non-null discreteness label to milliseconds. A label matching both
                // patterns adds two values, and one matching neither adds none.
                for (String str : resources.getDiscretenessOptions()) {
                    if (str != null) {
                        // Double.parseDouble throws NumberFormatException, not caught here, if the
                        // extracted text is not a number.
                        double parseDouble = Double.parseDouble(
                                new MeasureRecord().parseNumberOrDefault(str, "0"));
                        if (new Regex("(?i).*[\u0441CS].*").matches(str)) {
                            // Seconds to milliseconds, e.g. a parsed 5 gives 5000.
                            timeValues.add(Long.valueOf((long) (parseDouble * 1000)));
                        }
                        if (new Regex("(?i).*[\u043cM].*").matches(str)) {
                            // Minutes to milliseconds, e.g. a parsed 5 gives 5 * 60 * 1000 =
                            // 300000.
                            timeValues.add(Long.valueOf((long) (parseDouble * 60 * 1000)));
                        }
                    }
                }

                // Linear search for the first value equal to options.getScale(); index becomes -1
                // when nothing matches.
                int index = 0;
                Iterator<Long> iterator = timeValues.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (iterator.next().longValue() == options.getScale()) break;
                    index++;
                }

                String intervalText;
                String[] timeOptions = resources.getDiscretenessOptions();
                // The position in timeValues indexes getDiscretenessOptions, so the two line up
                // only when every earlier label added exactly one value. A -1 or out-of-range
                // index shows "-".
                if (index >= 0 && index < timeOptions.length) {
                    intervalText = timeOptions[index];
                } else {
                    intervalText = "-";
                }

                if (valueView != null) {
                    // formatDate(true) comes first, then formatDate(false), then the interval
                    // label in brackets.
                    valueView.setText(options.formatDate(true) + " - " + options.formatDate(false) + " (" + intervalText + ")");
                }
            }

            String[] fieldLabels = resources.channelColumns();
            ArrayList<String> filteredFields = new ArrayList<>();
            int i = 0;
            for (String str : fieldLabels) {
                // Keeps entries 1 to 4, so at most four labels reach the four first-column views.
                // With six entries, entries 1 to 4 go to rows 0 to 3.
                if (1 <= i && i < 5) {
                    filteredFields.add(str);
                }
                i++;
            }

            int fieldIndex = 0;
            // A shorter list fills only the first rows; the rest keep their earlier text.
            for (String label : filteredFields) {
                TextView labelView = getFirstColumnViews().get(fieldIndex);
                if (labelView != null) {
                    labelView.setText(label);
                }
                fieldIndex++;
            }

            int valueIndex = 0;
            for (TextView valueTextView : getSecondColumnViews()) {
                if (valueTextView != null) {
                    // Row i shows getNameLine(i) for i from 0 to 3; with no options the text is
                    // set to null, which TextView shows as empty.
                    valueTextView.setText(options != null ? options.getNameLine(valueIndex) : null);
                }
                valueIndex++;
            }

            if (checkBox != null) {
                String[] allFields = resources.channelColumns();
                // Entry 5 of channelColumns, or "" when the array has fewer than six entries.
                checkBox.setText(5 < allFields.length ? allFields[5] : "");
                checkBox.setChecked(options != null ? options.isVariantTwo() : false);
                // Disabled, so the checkbox only displays isVariantTwo and cannot be toggled from
                // the row.
                checkBox.setEnabled(false);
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

    private List<ConstraintLayout> getRowLayouts() {
        // Unchecked cast because the Lazy is raw; its lambda only yields a List of
        // ConstraintLayout.
        return (List<ConstraintLayout>) rowLayouts.getValue();
    }

    private List<TextView> getFirstColumnViews() {
        return (List<TextView>) firstColumnViews.getValue();
    }

    private List<TextView> getSecondColumnViews() {
        return (List<TextView>) secondColumnViews.getValue();
    }

    /**
     * Same ripple background and column styling as the other history rows, but valueView takes its
     * color from getBorderWidthLarge. The checkbox gets a theme tint list and a transparent
     * background so the row's ripple shows through it, and its text size matches the first column.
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
            valueView.setTextColor(theme.getBorderWidthLarge());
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
        if (checkBox != null) {
            checkBox.setTextColor(theme.getStrokeColor());
            checkBox.setButtonTintList(ThemeColors.ThemeDefaults.buildCheckBoxTintList$default(theme, theme, 0, 2, null));
            checkBox.setBackgroundColor(Color.TRANSPARENT);
            checkBox.setTextSize(theme.getRadius());
        }
    }
}
