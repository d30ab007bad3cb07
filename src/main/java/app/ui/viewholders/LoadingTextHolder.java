/*
 * Shows a blinking loading message as a list row. The constructor finds the layout and the text
 * view, attaches an endless fade animation to the text, and picks one transition name that every
 * later bind reuses. bind sets the loading text from ResourceStrings, applies that name and then
 * the theme.
 */
package app.ui.viewholders;

import ch_s.ru.ir2mpro.R;

import listeners.ActionHandler;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceStrings;

import app.theme.ThemeColors;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class LoadingTextHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout rootLayout;
    private TextView textView;
    /**
     * Generated once per holder, so this row keeps the same transition name across rebinds, unlike
     * the holders that draw a new one on each bind.
     */
    private String transitionId;

    public LoadingTextHolder(View view, ActionHandler actionHandler) {
        super(view);
        this.rootLayout = (ConstraintLayout) view.findViewById(R.id.itemRadioLayout);
        this.textView = (TextView) view.findViewById(R.id.refresh);
        startBlinkAnimation();
        this.transitionId = UUID.randomUUID().toString();
    }

    private final void applyTheme(ThemeColors themeColors) {
        ConstraintLayout constraintLayout = this.rootLayout;
        if (constraintLayout != null) {
            constraintLayout.setBackground(themeColors.getBackgroundRipple(themeColors.getBorderWidthLarge(), themeColors.getShadowColor(), 8, false));
        }
        TextView textView = this.textView;
        if (textView != null) {
            textView.setTextColor(themeColors.getTextColorPrimary());
            textView.setTextSize(themeColors.getTitleSize());
            // Style 1 is bold, keeping the current typeface family.
            textView.setTypeface(textView.getTypeface(), 1);
        }
    }

    /**
     * Fades the text from opaque to clear over 750 ms on a decelerating curve, then back again,
     * forever (repeat count -1, repeat mode 2 for reverse). The set is built with false so it
     * doesn't share its interpolator, and the alpha animation keeps its own curve. It is attached
     * with setAnimation rather than started directly.
     */
    private final void startBlinkAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(750L);
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(2);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        TextView textView = this.textView;
        if (textView != null) {
            textView.setAnimation(animationSet);
        }
    }

    /**
     * The theme must not be null, while a null ResourceStrings leaves the previous text. The
     * constructor always sets transitionId, so the fallback below only matters if that field is
     * cleared.
     */
    public final void bind(ThemeColors themeColors, ResourceStrings resourceStrings) {
        Intrinsics.checkNotNullParameter(themeColors, "theme");
        if (resourceStrings != null) {
            TextView textView = this.textView;
            if (textView != null) {
                textView.setText(resourceStrings.listLoading());
            }
        }
        ConstraintLayout constraintLayout = this.rootLayout;
        if (constraintLayout != null) {
            String str = this.transitionId;
            if (str == null) {
                str = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            }
            constraintLayout.setTransitionName(str);
        }
        applyTheme(themeColors);
    }
}
