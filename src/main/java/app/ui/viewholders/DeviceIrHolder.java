/*
 * Shows one measurement channel as a list row: a title, a value field with its unit, a spinning
 * icon while the record has no value code, and up to four radio buttons for picking an option. The
 * constructor looks up the views and makes a tap on the value field report to
 * SelectHandler.onDeviceIrClick. It also sets up the spin animation. bind must run before taps do
 * anything useful, because both click paths depend on state it stores. bind fills the radio labels
 * from ResourceStrings according to the group mode and sets the loading and unit state. It then
 * calls updateSelection, which reports the current value code to the SelectHandler and wires each
 * radio button's click handler. applyTheme runs last.
 */
package app.ui.viewholders;

import ch_s.ru.ir2mpro.R;

import listeners.SelectHandler;

import app.parser.MeasureRecord;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import androidx.core.view.ViewKt;

import app.resources.ResourceStrings;

import app.theme.ThemeColors;

import app.util.DialogsKt;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class DeviceIrHolder extends RecyclerView.ViewHolder {
    /**
     * Record from the last bind. It is null until then: a tap on the value field does nothing, and
     * updateSelection falls back to "-1" and 0.0.
     */
    private MeasureRecord deviceIr;

    private final SelectHandler listener;
    /**
     * Time value kept between taps on the value field. Each tap passes it to
     * DialogsKt.updateThrottleTime and replaces it with whatever that call returns.
     */
    private long lastClickTime;
    /**
     * One full turn from 0 to 360 degrees around the icon's own centre (pivot type 1 is relative
     * to self, at 0.5 on each axis). It is made linear, endless and 1000 ms long at the end of the
     * constructor.
     */
    private RotateAnimation spinAnimation;
    private ConstraintLayout contentLayout;
    private ImageView iconView;
    /**
     * Always holds exactly four entries, in the order of the four frequency radio ids. An entry is
     * null if the layout lacks that id. bind relies on this order when it assigns labels and when
     * it hides the last button.
     */
    private final List<AppCompatRadioButton> radioButtons;
    private ConstraintLayout rootLayout;
    private TextView titleView;
    private TextView unitView;
    private TextView valueView;

    public DeviceIrHolder(View view, SelectHandler selectHandler) {
        super(view);
        this.listener = selectHandler;
        this.radioButtons = new ArrayList<>();
        this.spinAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        this.rootLayout = (ConstraintLayout) view.findViewById(R.id.itemRadioLayout);
        this.contentLayout = (ConstraintLayout) view.findViewById(R.id.deviceIRContent);
        this.titleView = (TextView) view.findViewById(R.id.cmdText);
        this.iconView = (ImageView) view.findViewById(R.id.deviceIRIcon);
        this.valueView = (TextView) view.findViewById(R.id.deviceIRViewValue);
        this.unitView = (TextView) view.findViewById(R.id.deviceIRViewUnit);
        // Fixed order, so list index 0 to 3 matches radio1 to radio4.
        Iterator<Integer> iterator = CollectionsKt.listOf(Integer.valueOf(R.id.deviceIrFrequencyRadio1), Integer.valueOf(R.id.deviceIrFrequencyRadio2), Integer.valueOf(R.id.deviceIrFrequencyRadio3), Integer.valueOf(R.id.deviceIrFrequencyRadio4)).iterator();
        while (iterator.hasNext()) {
            this.radioButtons.add(view.findViewById(((Number) iterator.next()).intValue()));
        }
        // Walks the item view and all its descendants and gives a tap listener only to views
        // carrying the value field's id. The listener captures the SelectHandler given to this
        // constructor.
        Iterator iterator2 = ViewKt.getAllViews(view).iterator();
        loop2: while (true) {
            while (true) {
                if (!iterator2.hasNext()) {
                    break loop2;
                }
                View next = (View) iterator2.next();
                if (CollectionsKt.listOf(Integer.valueOf(R.id.deviceIRViewValue)).contains(next.getId())) {
                    next.setOnClickListener(clickedView -> bind$lambda$6(this, selectHandler, next, clickedView));
                }
            }
        }
        // Repeat count -1 means infinite, so while loading the icon turns steadily at one
        // revolution per second.
        RotateAnimation rotateAnimation = this.spinAnimation;
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(1000L);
    }

    /**
     * Click handler that updateSelection installs on each radio button. Every argument except view
     * was captured at that moment, so groupMode, value and d come from that bind. It checks only
     * the button whose id matches the clicked view and reports that button's value with a measured
     * value of 0.0. It then uses the clicked button's tag and parsed label to decide whether the
     * value field shows. For example, in group 2 a tap on the "0.1" button checks it, shows the
     * value and unit views, and sends a second report of 2, "0.1" and the captured measured value.
     */
    private static final void bind$lambda$10$lambda$9$lambda$8$lambda$7(DeviceIrHolder deviceIrHolder, AppCompatRadioButton appCompatRadioButton, double d, int i10, String value, View view) {
        SelectHandler selectHandler;
        SelectHandler selectHandler2;
        // With no view the id is null, so no button matches and every button is unchecked.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        for (AppCompatRadioButton appCompatRadioButton2 : deviceIrHolder.radioButtons) {
            boolean q10 = Intrinsics.areEqual(appCompatRadioButton2 != null ? Integer.valueOf(appCompatRadioButton2.getId()) : null, valueOf);
            if (appCompatRadioButton2 != null) {
                appCompatRadioButton2.setChecked(q10);
            }
            if (q10 && (selectHandler2 = deviceIrHolder.listener) != null) {
                selectHandler2.onValueSelected(i10, value, 0.0d);
            }
        }
        // bind writes the group mode into this tag only when it has ResourceStrings. With no tag,
        // showValue is false.
        Object tag = appCompatRadioButton.getTag();
        Integer num = tag != null ? (Integer) tag : null;
        String P0 = new MeasureRecord().parseNumberOrDefault(appCompatRadioButton.getText().toString(), "0");
        // the value field is only shown for the "0.1" option of group 2
        boolean showValue = num != null && num.intValue() == 2 && Intrinsics.areEqual(P0, "0.1");
        deviceIrHolder.setValueVisible(appCompatRadioButton.isChecked() && showValue);
        if (showValue && (selectHandler = deviceIrHolder.listener) != null) {
            selectHandler.onValueSelected(2, P0, d);
        }
    }

    /**
     * Tap on the value field, ignored until bind has stored a record. Otherwise the report is
     * handed to DialogsKt.updateThrottleTime along with the previous tap time, and the time it
     * returns becomes the new lastClickTime. The view reported is the value field captured in the
     * constructor, not clickedView.
     */
    private static final void bind$lambda$6(final DeviceIrHolder deviceIrHolder, final SelectHandler selectHandler, final View view, View clickedView) {
        final MeasureRecord deviceIr = deviceIrHolder.deviceIr;
        if (deviceIr != null) {
            deviceIrHolder.lastClickTime = DialogsKt.updateThrottleTime(deviceIrHolder.lastClickTime, () -> bind$lambda$6$lambda$5(selectHandler, view, deviceIr));
        }
    }

    /**
     * Action passed to the throttle helper. It sends the value field and the record captured at
     * tap time, and returns Unit because the helper takes a Kotlin function.
     */
    public static Unit bind$lambda$6$lambda$5(SelectHandler selectHandler, View view, MeasureRecord deviceIr) {
        if (selectHandler != null) {
            selectHandler.onDeviceIrClick(view, deviceIr);
        }
        return Unit.INSTANCE;
    }

    /**
     * Reports the record's value code for this group to the SelectHandler at once. It then checks
     * each radio button whose parsed label equals that code as a string, and installs each
     * button's click handler with the group, the button's parsed value and the measured value.
     * With no record or a null code the code becomes "-1", so only a label that parses to "-1"
     * could match. For example, a code of "0.1" in group 2 checks the "0.1" button and leaves the
     * value and unit views visible.
     */
    private final void updateSelection(int groupMode) {
        MeasureRecord currentDeviceIr = this.deviceIr;
        String selectedValue;
        if (currentDeviceIr == null || (selectedValue = currentDeviceIr.getValueCode(groupMode)) == null) {
            selectedValue = "-1";
        }
        MeasureRecord currentDeviceIr2 = this.deviceIr;
        double measuredValue = currentDeviceIr2 != null ? currentDeviceIr2.getDoubleValue() : 0.0d;
        SelectHandler selectHandler = this.listener;
        if (selectHandler != null) {
            selectHandler.onValueSelected(groupMode, selectedValue, measuredValue);
        }
        for (AppCompatRadioButton appCompatRadioButton : this.radioButtons) {
            // A null button yields the text "null" for parsing, but nothing is set on it
            // afterwards.
            String buttonValue = new MeasureRecord().parseNumberOrDefault(String.valueOf(appCompatRadioButton != null ? appCompatRadioButton.getText() : null), "0");
            if (appCompatRadioButton != null) {
                appCompatRadioButton.setChecked(Intrinsics.areEqual(buttonValue, selectedValue));
            }
            // Runs once for each of the four buttons with the same arguments, so the value and
            // unit views end up visible only in group 2 with the code "0.1". Because
            // updateSelection runs after the unit visibility is set in bind, this call decides the
            // final state.
            setValueVisible(groupMode == 2 && Intrinsics.areEqual(selectedValue, "0.1"));
            if (appCompatRadioButton != null) {
                appCompatRadioButton.setOnClickListener(view -> bind$lambda$10$lambda$9$lambda$8$lambda$7(this, appCompatRadioButton, measuredValue, groupMode, buttonValue, view));
            }
        }
    }

    /**
     * Called last in bind so the theme's colours and sizes override earlier settings. Every radio
     * button gets the primary text colour, a tint list built by ThemeColors and a transparent
     * background.
     */
    private final void applyTheme(ThemeColors themeColors) {
        ConstraintLayout constraintLayout = this.rootLayout;
        if (constraintLayout != null) {
            constraintLayout.setBackground(themeColors.getBackgroundRipple(themeColors.getBorderWidthLarge(), themeColors.getShadowColor(), 8, false));
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setTextColor(themeColors.getOutlineColor());
            textView.setTextSize(themeColors.getCornerRadiusLarge());
        }
        TextView textView2 = this.valueView;
        if (textView2 != null) {
            textView2.setTextColor(themeColors.getTextColorPrimary());
            textView2.setBackground(themeColors.getBackgroundRipple(themeColors.getBorderWidthLarge(), themeColors.getShadowColor(), 8, false));
        }
        TextView textView3 = this.unitView;
        if (textView3 != null) {
            textView3.setTextColor(themeColors.getTextColorSecondary());
            textView3.setTextSize(themeColors.getSmallTextSize());
        }
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setColorFilter(themeColors.getIconColor());
        }
        for (AppCompatRadioButton appCompatRadioButton : this.radioButtons) {
            if (appCompatRadioButton != null) {
                appCompatRadioButton.setTextColor(themeColors.getTextColorPrimary());
            }
            if (appCompatRadioButton != null) {
                appCompatRadioButton.setButtonTintList(ThemeColors.ThemeDefaults.buildRadioButtonTintList$default(themeColors, themeColors, 0, 2, null));
            }
            if (appCompatRadioButton != null) {
                appCompatRadioButton.setBackgroundColor(0);
            }
        }
    }

    /**
     * True shows the icon and starts the spin only if no animation is attached, so a repeated bind
     * doesn't restart it mid-turn. False hides the icon and detaches the animation so the next
     * true starts it afresh. While loading, the content is made invisible (4) rather than gone, so
     * it keeps its space in the layout.
     */
    private final void setLoading(boolean z10) {
        if (z10) {
            ImageView imageView = this.iconView;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                if (imageView.getAnimation() == null) {
                    imageView.startAnimation(this.spinAnimation);
                }
            }
        } else {
            ImageView imageView2 = this.iconView;
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
                imageView2.animate().cancel();
                imageView2.setAnimation(null);
            }
        }
        ConstraintLayout constraintLayout = this.contentLayout;
        if (constraintLayout != null) {
            constraintLayout.setVisibility(z10 ? 4 : 0);
        }
    }

    /**
     * Shows (0) or removes (8, gone) the value and unit views together.
     */
    private final void setValueVisible(boolean z10) {
        int i10 = z10 ? 0 : 8;
        TextView textView = this.valueView;
        if (textView != null) {
            textView.setVisibility(i10);
        }
        TextView textView2 = this.unitView;
        if (textView2 != null) {
            textView2.setVisibility(i10);
        }
    }

    /**
     * Stores the record first because updateSelection and the value tap read it. Labels come from
     * measurementRangeOptions and fill the buttons from index 0, and each labelled button is
     * tagged with the group. Group 0 uses option indexes 1 to 4, group 1 uses 1, 2 and 4, and
     * group 2 uses 0, 1 and 4. Any other group leaves the labels as they were. A null
     * ResourceStrings also leaves the title, the value text and the loading state unchanged.
     */
    public final void bind(MeasureRecord deviceIR, int groupMode, ThemeColors themeColors, ResourceStrings resourceStrings) {
        Intrinsics.checkNotNullParameter(deviceIR, "deviceIR");
        Intrinsics.checkNotNullParameter(themeColors, "theme");
        this.deviceIr = deviceIR;
        // each group mode shows a different subset of the option labels on the radio buttons
        if (groupMode == 0) {
            if (resourceStrings != null) {
                String[] options = resourceStrings.measurementRangeOptions();
                if (options != null) {
                    int optionIndex = 0;
                    int buttonIndex = 0;
                    for (String option : options) {
                        int nextIndex = optionIndex + 1;
                        // At most four indexes can match, so buttonIndex never passes the last of
                        // the four buttons. A shorter options array leaves the remaining buttons
                        // with their old labels.
                        if (CollectionsKt.listOf(new Integer[]{1, 2, 3, 4}).contains(optionIndex)) {
                            AppCompatRadioButton appCompatRadioButton = this.radioButtons.get(buttonIndex);
                            if (appCompatRadioButton != null) {
                                appCompatRadioButton.setText(option);
                                appCompatRadioButton.setTag(Integer.valueOf(groupMode));
                            }
                            buttonIndex++;
                        }
                        optionIndex = nextIndex;
                    }
                }
            }
        } else if (groupMode == 1) {
            if (resourceStrings != null) {
                String[] options = resourceStrings.measurementRangeOptions();
                if (options != null) {
                    int optionIndex = 0;
                    int buttonIndex = 0;
                    for (String option : options) {
                        int nextIndex = optionIndex + 1;
                        if (CollectionsKt.listOf(new Integer[]{1, 2, 4}).contains(optionIndex)) {
                            AppCompatRadioButton appCompatRadioButton = this.radioButtons.get(buttonIndex);
                            if (appCompatRadioButton != null) {
                                appCompatRadioButton.setText(option);
                                appCompatRadioButton.setTag(Integer.valueOf(groupMode));
                            }
                            buttonIndex++;
                        }
                        optionIndex = nextIndex;
                    }
                }
            }
        } else if (groupMode == 2 && resourceStrings != null) {
            String[] options = resourceStrings.measurementRangeOptions();
            if (options != null) {
                int optionIndex = 0;
                int buttonIndex = 0;
                for (String option : options) {
                    int nextIndex = optionIndex + 1;
                    if (CollectionsKt.listOf(new Integer[]{0, 1, 4}).contains(optionIndex)) {
                        AppCompatRadioButton appCompatRadioButton = this.radioButtons.get(buttonIndex);
                        if (appCompatRadioButton != null) {
                            appCompatRadioButton.setText(option);
                            appCompatRadioButton.setTag(Integer.valueOf(groupMode));
                        }
                        buttonIndex++;
                    }
                    optionIndex = nextIndex;
                }
            }
        }
        // Group 0 is the only group that fills four labels, so the last button is shown there and
        // is gone (8) in every other group.
        AppCompatRadioButton lastButton = CollectionsKt.lastOrNull(this.radioButtons);
        if (lastButton != null) {
            lastButton.setVisibility(groupMode != 0 ? 8 : 0);
        }
        // An empty value code shows the unit view here and puts the row into the loading state
        // further down. By default the unit text is the last status option.
        boolean isEmpty = deviceIR.getValueCode(groupMode).length() == 0;
        TextView textView = this.unitView;
        if (textView != null) {
            textView.setVisibility(isEmpty ? 0 : 8);
            String unitText;
            String[] units;
            if (resourceStrings != null && (units = resourceStrings.measurementStatusOptions()) != null) {
                unitText = (String) ArraysKt.lastOrNull(units);
            } else {
                unitText = null;
            }
            textView.setText(unitText);
            // In group 2 with a code present, the unit text becomes the last range option instead.
            // The unit view is gone at this point, and updateSelection later decides whether it
            // shows.
            if (!isEmpty && groupMode == 2) {
                String optionText = null;
                if (resourceStrings != null) {
                    String[] options = resourceStrings.measurementRangeOptions();
                    if (options != null) {
                        optionText = (String) ArraysKt.lastOrNull(options);
                    }
                }
                textView.setText(optionText);
            }
        }
        // updateSelection has to run after the labels are written, because it compares the value
        // code with the label text.
        double d = deviceIR.getDoubleValue();
        updateSelection(groupMode);
        if (resourceStrings != null) {
            TextView textView2 = this.titleView;
            if (textView2 != null) {
                // The title uses the group number counted from 1, so group 0 reads as channel "1".
                textView2.setText(String.format(resourceStrings.channelFormat(), String.valueOf(groupMode + 1)));
            }
            TextView textView3 = this.valueView;
            if (textView3 != null) {
                textView3.setText(deviceIR.formatMeasure(resourceStrings.measurementStatusOptions()));
            }
            TextView textView4 = this.valueView;
            if (textView4 != null) {
                // The value view's tag holds the measured double as a string, e.g. 12.5 becomes
                // "12.5".
                textView4.setTag(String.valueOf(d));
            }
            setLoading(isEmpty);
        }
        ConstraintLayout constraintLayout = this.rootLayout;
        if (constraintLayout != null) {
            // A fresh random transition name on every bind, so names differ between rows and
            // between binds.
            constraintLayout.setTransitionName(UUID.randomUUID().toString());
        }
        applyTheme(themeColors);
    }
}
