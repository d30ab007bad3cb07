/*
 * Shows one selectable choice as a radio button row and forwards taps together with the row's
 * position. The constructor gives the radio button a click listener that reads the position from
 * the button's tag and calls onChoiceClick. bind writes that tag along with the label and the
 * checked state. A tap before any bind therefore reports -1.
 */
package app.ui.viewholders;

import ch_s.ru.ir2mpro.R;

import listeners.ChoiceClickListener;

import kotlin.collections.CollectionsKt;

import androidx.core.view.ViewKt;

import app.model.SelectableItem;

import app.theme.ThemeColors;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.UUID;

public final class RadioHolder extends RecyclerView.ViewHolder {
    private AppCompatRadioButton radioButton;
    private ConstraintLayout rootLayout;

    public RadioHolder(View view, ChoiceClickListener choiceClickListener) {
        super(view);
        this.rootLayout = (ConstraintLayout) view.findViewById(R.id.itemRadioLayout);
        this.radioButton = (AppCompatRadioButton) view.findViewById(R.id.itemRadio);
        // Scans the item view and all its descendants and attaches the listener to each view with
        // the radio's id. The outer loop returns after this single pass.
        Iterator iterator = ViewKt.getAllViews(view).iterator();
        while (true) {
            while (iterator.hasNext()) {
                View view2 = (View) iterator.next();
                if (CollectionsKt.listOf(Integer.valueOf(R.id.itemRadio)).contains(view2.getId())) {
                    view2.setOnClickListener(clickedView -> bind$lambda$3$lambda$2$lambda$1(choiceClickListener, clickedView));
                }
            }
            return;
        }
    }

    /**
     * The tag is the position stored by the most recent bind. With no tag the reported position is
     * -1, and a null listener drops the tap.
     */
    private static final void bind$lambda$3$lambda$2$lambda$1(ChoiceClickListener choiceClickListener, View view) {
        Integer num;
        Object tag = view.getTag();
        if (tag != null) {
            num = (Integer) tag;
        } else {
            num = null;
        }
        int i10 = -1;
        if (num != null) {
            i10 = num.intValue();
        }
        if (choiceClickListener != null) {
            choiceClickListener.onChoiceClick(view, i10);
        }
    }

    /**
     * Sets the label, the checked state and the position tag, and gives the layout a fresh random
     * transition name. The theme is applied last so its colours win.
     */
    public final void bind(SelectableItem selectableItem, int position, ThemeColors themeColors) {
        Intrinsics.checkNotNullParameter(selectableItem, "item");
        Intrinsics.checkNotNullParameter(themeColors, "theme");
        AppCompatRadioButton appCompatRadioButton = this.radioButton;
        if (appCompatRadioButton != null) {
            appCompatRadioButton.setText(selectableItem.getName());
            appCompatRadioButton.setChecked(selectableItem.getSelected());
            appCompatRadioButton.setTag(Integer.valueOf(position));
        }
        ConstraintLayout constraintLayout = this.rootLayout;
        if (constraintLayout != null) {
            constraintLayout.setTransitionName(UUID.randomUUID().toString());
        }
        applyTheme(themeColors);
    }

    /**
     * The row background is the theme ripple. The radio gets the primary text colour, a tint list
     * from ThemeColors' default builder and a transparent background of its own.
     */
    private final void applyTheme(ThemeColors themeColors) {
        ConstraintLayout constraintLayout = this.rootLayout;
        if (constraintLayout != null) {
            constraintLayout.setBackground(themeColors.getBackgroundRipple(themeColors.getBorderWidthLarge(), themeColors.getShadowColor(), 8, false));
        }
        AppCompatRadioButton appCompatRadioButton = this.radioButton;
        if (appCompatRadioButton != null) {
            appCompatRadioButton.setTextColor(themeColors.getTextColorPrimary());
            appCompatRadioButton.setButtonTintList(ThemeColors.ThemeDefaults.buildRadioButtonTintList$default(themeColors, themeColors, 0, 2, null));
            appCompatRadioButton.setBackgroundColor(0);
        }
    }
}
