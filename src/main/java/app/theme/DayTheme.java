/*
 * Supplies a fixed palette and fixed sizes for the ThemeColors contract, and builds tint lists and
 * drawables by handing itself to the shared builders in ThemeColors.ThemeDefaults. Each color
 * getter calls DialogsKt.parseHexColor on a literal string at call time, so nothing is cached and
 * the class keeps no state between calls. The builder methods pass `this` ahead of the caller's
 * arguments, so the shared code can read this theme's own values while it assembles ripples,
 * rounded shapes and state tint lists.
 */
package app.theme;

import app.util.DialogsKt;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * Final and field-free; every answer comes from a literal in its method body, so changing a value
 * means editing exactly that one method.
 */
public final class DayTheme implements ThemeColors {
    @Override
    public int getSurfaceColor() {
        // The string is parsed again on every call, so a caller reading the color repeatedly pays
        // for the parse each time.
        return DialogsKt.parseHexColor("#368DE8");
    }

    @Override
    public float getMarginLarge() {
        // Sizes are plain floats with no unit conversion in this class; NightTheme returns the
        // same 16f here, so both themes lay out alike.
        return 16f;
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public int getBackgroundColor() {
        return DialogsKt.parseHexColor("#FFB3B3B3");
    }

    @Override
    public ColorStateList getCheckedTintList() {
        // ColorStateList.valueOf wraps one color for every state, so checked and unchecked views
        // get the same tint. The same base string also feeds getAccentTintList, so edit both
        // literals together to keep the two tints related.
        ColorStateList valueOf = ColorStateList.valueOf(DialogsKt.parseHexColor("#219DF4"));
        return valueOf;
    }

    @Override
    public int getDividerColor() {
        return DialogsKt.parseHexColor("#2D7ED5");
    }

    @Override
    public int getErrorColor() {
        // The same "#FFFFFF" literal appears in getOutlineColor and getTrailingColor. Each method
        // holds its own copy, so changing one leaves the others as they are.
        return DialogsKt.parseHexColor("#FFFFFF");
    }

    @Override
    public String getThemeName() {
        // getFontFamily returns the same "Day" text as a separate literal.
        return "Day";
    }

    @Override
    public int getPressedColor() {
        // Shares its string with getDisabledTextColor, again as an independent literal.
        return DialogsKt.parseHexColor("#8C8E91");
    }

    @Override
    public int getAccentColorLight() {
        return DialogsKt.parseHexColor("FF404E56");
    }

    @Override
    public int getDisabledColor() {
        return DialogsKt.parseHexColor("#808080");
    }

    @Override
    public int getDisabledTextColor() {
        return DialogsKt.parseHexColor("#8C8E91");
    }

    @Override
    public int getMutedColor() {
        return DialogsKt.parseHexColor("#333333");
    }

    @Override
    public float getPaddingMedium() {
        return 12f;
    }

    @Override
    public int getSelectedColor() {
        return DialogsKt.parseHexColor("#FF959595");
    }

    @Override
    public int getHintColor() {
        // The "#FFFFFFFF" string is repeated in getSwitchThumbColor and getSpacingLarge.
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public int getHighlightColor() {
        return DialogsKt.parseHexColor("#2A90EC");
    }

    @Override
    public int getOutlineColor() {
        return DialogsKt.parseHexColor("#FFFFFF");
    }

    @Override
    public float getIconSizeSmall() {
        return 14f;
    }

    @Override
    public float getBorderWidth() {
        // getBorderWidth, getPaddingMedium, getPaddingLarge, getIconSizeMedium, getToolbarHeight
        // and getSmallTextSize all return 12f in this class.
        return 12f;
    }

    @Override
    public float getCornerRadiusSmall() {
        return 20f;
    }

    @Override
    public float getCornerRadiusLarge() {
        return 18f;
    }

    @Override
    public int getLinkColor() {
        return DialogsKt.parseHexColor("#FF737373");
    }

    @Override
    public float getRadius() {
        return 16f;
    }

    @Override
    public int getShadowColor() {
        // Differs from getPressedTintColor here, whereas NightTheme uses one literal for both.
        return DialogsKt.parseHexColor("#E6555E");
    }

    @Override
    public ColorStateList getBackgroundTintList(ThemeColors theme, int cornerRadius) {
        // Forwards the caller's theme and cornerRadius unchanged next to `this`, so the builder
        // receives both this theme and the one the caller passes, which need not be the same
        // object.
        return ThemeColors.ThemeDefaults.buildPressedTintList(this, theme, cornerRadius);
    }

    @Override
    public int getSwitchTrackColor() {
        return DialogsKt.parseHexColor("#FFB0B5BA");
    }

    @Override
    public int getSwitchThumbColor() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public float getHoverColor() {
        // Returns 20f, the same number as getCornerRadiusSmall and getElevation.
        return 20f;
    }

    @Override
    public RippleDrawable getBackgroundWithBorderRipple(int radius, int fillColor, int borderColor, int borderWidth, int padding, boolean animated) {
        // All six arguments reach buildBorderedBackground in the order received, after `this`; a
        // change to that builder's parameter order must be matched here and in the other two
        // themes.
        return ThemeColors.ThemeDefaults.buildBorderedBackground(this, radius, fillColor, borderColor, borderWidth, padding, animated);
    }

    @Override
    public ColorStateList getAccentTintList() {
        // darkenColor is applied with factor 0.76f to the same base string used by
        // getCheckedTintList. The result is again a single tint for every state.
        ColorStateList valueOf = ColorStateList.valueOf(DialogsKt.darkenColor(DialogsKt.parseHexColor("#219DF4"), 0.76f));
        return valueOf;
    }

    @Override
    public float getLargeTextSize() {
        return 16f;
    }

    @Override
    public int getTrackColor() {
        return DialogsKt.parseHexColor("#E6E6E6");
    }

    @Override
    public int getTrailingColor() {
        return DialogsKt.parseHexColor("#FFFFFF");
    }

    @Override
    public ColorStateList getRadioButtonTintList(ThemeColors theme, int cornerRadius) {
        // Same forwarding pattern as getBackgroundTintList, through the radio-button builder.
        return ThemeColors.ThemeDefaults.buildRadioButtonTintList(this, theme, cornerRadius);
    }

    @Override
    public boolean isShadowVisible() {
        // The only boolean in this class that differs from NightTheme, which returns true.
        return false;
    }

    @Override
    public float getPaddingLarge() {
        return 12f;
    }

    @Override
    public float getTitleSize() {
        return 18f;
    }

    @Override
    public int getTextColorSecondary() {
        return DialogsKt.parseHexColor("#229CE7");
    }

    @Override
    public float getIconSizeMedium() {
        return 12f;
    }

    @Override
    public ColorStateList getDefaultTintList() {
        ColorStateList valueOf = ColorStateList.valueOf(DialogsKt.parseHexColor("#FFE9EFF5"));
        // A single color covers every state of the default tint list.
        return valueOf;
    }

    @Override
    public int getPressedTintColor() {
        return DialogsKt.parseHexColor("#FFED3939");
    }

    @Override
    public int getStrokeColor() {
        return DialogsKt.parseHexColor("#333333");
    }

    @Override
    public int getLabelTextSize() {
        return DialogsKt.parseHexColor("#5e5e5e");
    }

    @Override
    public int getInfoColor() {
        // Shares its string with getPressedStateColor.
        return DialogsKt.parseHexColor("#0F000000");
    }

    @Override
    public int getHeaderHeight() {
        return DialogsKt.parseHexColor("#1F9BF4");
    }

    @Override
    public boolean isDividerVisible() {
        return true;
    }

    @Override
    public int getInsetSize() {
        return DialogsKt.parseHexColor("#51A2E8");
    }

    @Override
    public int getWarningColor() {
        return DialogsKt.parseHexColor("#FF6D6D72");
    }

    @Override
    public int getTextPaddingVertical() {
        return DialogsKt.parseHexColor("#FF222222");
    }

    @Override
    public float getOpacityMuted() {
        return 14f;
    }

    @Override
    public int getPressedStateColor() {
        return DialogsKt.parseHexColor("#0F000000");
    }

    @Override
    public int getFocusColor() {
        return DialogsKt.parseHexColor("#258DE2");
    }

    @Override
    public int getSpacingSmall() {
        return DialogsKt.parseHexColor("#42A8F6");
    }

    @Override
    public boolean isRippleEnabled() {
        return true;
    }

    @Override
    public int getSpacingLarge() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public ColorStateList getCheckBoxTintList(ThemeColors theme, int cornerRadius) {
        // Checkbox tints go through the builder shared by all three themes, so only the values it
        // reads from `this` and `theme` make them differ.
        return ThemeColors.ThemeDefaults.buildCheckBoxTintList(this, theme, cornerRadius);
    }

    @Override
    public float getCardElevation() {
        return 16f;
    }

    @Override
    public int getGrayColor() {
        return DialogsKt.parseHexColor("#2293E9");
    }

    @Override
    public int isAnimated() {
        return DialogsKt.parseHexColor("#222222");
    }

    @Override
    public int getSuccessColor() {
        return DialogsKt.parseHexColor("#A8A8A8");
    }

    @Override
    public RippleDrawable getBackgroundRipple(int color, int cornerRadius, int padding, boolean animated) {
        // This method checks none of its arguments, so zero or negative radius or padding reaches
        // buildRipple as given.
        return ThemeColors.ThemeDefaults.buildRipple(this, color, cornerRadius, padding, animated);
    }

    @Override
    public ColorStateList getSwitchThumbTintList(ThemeColors theme, int cornerRadius) {
        // The int getter getSwitchThumbColor is not called here; any use of it is up to the shared
        // builder.
        return ThemeColors.ThemeDefaults.buildSwitchThumbTintList(this, theme, cornerRadius);
    }

    @Override
    public ColorStateList getSwitchTrackTintList(ThemeColors theme, int cornerRadius) {
        // Same forwarding as the thumb list, through the track builder.
        return ThemeColors.ThemeDefaults.buildSwitchTrackTintList(this, theme, cornerRadius);
    }

    @Override
    public float getPaddingSmall() {
        return 16f;
    }

    @Override
    public float getTextSizeLarge() {
        // 40f is the largest size this class returns.
        return 40f;
    }

    @Override
    public int getDangerColor() {
        return DialogsKt.parseHexColor("#FF04AC35");
    }

    @Override
    public int getActiveColor() {
        return DialogsKt.parseHexColor("#2579C2");
    }

    @Override
    public float getElevation() {
        return 20f;
    }

    @Override
    public float getSubtitleSize() {
        return 14f;
    }

    @Override
    public float getOnColor() {
        return 14f;
    }

    @Override
    public int getAccentColor() {
        return DialogsKt.parseHexColor("#FF37A9F0");
    }

    @Override
    public float getTextSizeMedium() {
        return 16f;
    }

    @Override
    public String getFontFamily() {
        // Same text as getThemeName, held as its own literal.
        return "Day";
    }

    @Override
    public int getBorderWidthLarge() {
        return DialogsKt.parseHexColor("#8a8a8a");
    }

    @Override
    public int getIconColor() {
        return DialogsKt.parseHexColor("#FFF0F0F0");
    }

    @Override
    public GradientDrawable getRoundedBackground(float radius, int fillColor) {
        // Takes the radius as a float, unlike the int radius of the ripple builders, and returns a
        // GradientDrawable rather than a RippleDrawable.
        return ThemeColors.ThemeDefaults.buildRoundedDrawable(this, radius, fillColor);
    }

    @Override
    public float getToolbarHeight() {
        return 12f;
    }

    @Override
    public int getAccentColorDeep() {
        return DialogsKt.parseHexColor("#FF676B70");
    }

    @Override
    public float getCornerRadiusMedium() {
        return 16f;
    }

    @Override
    public int getContrastColor() {
        return DialogsKt.parseHexColor("#f0f0f0");
    }

    @Override
    public float getSmallTextSize() {
        return 12f;
    }

    @Override
    public int getPrimaryColor() {
        // Shares "#808080" with getDisabledColor; NightTheme keeps that disabled string but not
        // this one.
        return DialogsKt.parseHexColor("#808080");
    }

    @Override
    public int getBorderPadding() {
        return DialogsKt.parseHexColor("#FF43A0DF");
    }

    @Override
    public int getAccentColorDeeper() {
        return DialogsKt.parseHexColor("#3CA3F6");
    }

    @Override
    public int getTextColorPrimary() {
        // Parsed on each call like every other color here.
        return DialogsKt.parseHexColor("#168DFE");
    }
}
