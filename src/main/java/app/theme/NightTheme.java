/*
 * Provides a second fixed theme under the same ThemeColors contract as DayTheme: colors are parsed
 * from literal strings on each call, sizes and flags are literals, and tint lists and drawables
 * are built by passing `this` to the ThemeColors.ThemeDefaults helpers. Every float size matches
 * DayTheme's, and the only differing flag is isShadowVisible, so the two themes differ in color
 * strings, their name text and that flag. The class keeps no state.
 */
package app.theme;

import app.util.DialogsKt;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * Final and field-free, with the same members in the same order as DayTheme.
 */
public final class NightTheme implements ThemeColors {
    @Override
    public int getSurfaceColor() {
        // Every color literal in this class has eight hex digits after '#', except
        // getDisabledColor and getLabelTextSize, which keep DayTheme's six-digit strings.
        return DialogsKt.parseHexColor("#FF70BCE6");
    }

    @Override
    public float getMarginLarge() {
        // Sizes mirror DayTheme exactly, so a layout change made in one class must be copied to
        // the other to keep them aligned.
        return 16f;
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public int getBackgroundColor() {
        return DialogsKt.parseHexColor("#9E7D8B99");
    }

    @Override
    public ColorStateList getCheckedTintList() {
        // The same base string feeds getAccentTintList through darkenColor; one color covers every
        // state.
        ColorStateList valueOf = ColorStateList.valueOf(DialogsKt.parseHexColor("#FF53AFEF"));
        return valueOf;
    }

    @Override
    public int getDividerColor() {
        return DialogsKt.parseHexColor("#FF366CAF");
    }

    @Override
    public int getErrorColor() {
        return DialogsKt.parseHexColor("#FF202022");
    }

    @Override
    public String getThemeName() {
        // getFontFamily repeats "Night" as its own literal.
        return "Night";
    }

    @Override
    public int getPressedColor() {
        return DialogsKt.parseHexColor("#FF878787");
    }

    @Override
    public int getAccentColorLight() {
        // "#FFFFFFFF" is also returned by getMutedColor, getSwitchThumbColor, getStrokeColor and
        // getTextPaddingVertical.
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public int getDisabledColor() {
        return DialogsKt.parseHexColor("#808080");
    }

    @Override
    public int getDisabledTextColor() {
        // Shares "#FF7D7D7D" with getSelectedColor and getWarningColor.
        return DialogsKt.parseHexColor("#FF7D7D7D");
    }

    @Override
    public int getMutedColor() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public float getPaddingMedium() {
        return 12f;
    }

    @Override
    public int getSelectedColor() {
        return DialogsKt.parseHexColor("#FF7D7D7D");
    }

    @Override
    public int getHintColor() {
        return DialogsKt.parseHexColor("#FF485D77");
    }

    @Override
    public int getHighlightColor() {
        return DialogsKt.parseHexColor("#FF64B5EF");
    }

    @Override
    public int getOutlineColor() {
        return DialogsKt.parseHexColor("#FF1E1E1E");
    }

    @Override
    public float getIconSizeSmall() {
        return 14f;
    }

    @Override
    public float getBorderWidth() {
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
        return DialogsKt.parseHexColor("#FF546679");
    }

    @Override
    public float getRadius() {
        return 16f;
    }

    @Override
    public int getShadowColor() {
        // Same literal as getPressedTintColor, while DayTheme keeps the two apart.
        return DialogsKt.parseHexColor("#FFEE686F");
    }

    @Override
    public ColorStateList getBackgroundTintList(ThemeColors theme, int cornerRadius) {
        // Passes the caller's theme and cornerRadius on beside `this`, exactly as DayTheme does.
        return ThemeColors.ThemeDefaults.buildPressedTintList(this, theme, cornerRadius);
    }

    @Override
    public int getSwitchTrackColor() {
        return DialogsKt.parseHexColor("#FF606060");
    }

    @Override
    public int getSwitchThumbColor() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public float getHoverColor() {
        return 20f;
    }

    @Override
    public RippleDrawable getBackgroundWithBorderRipple(int radius, int fillColor, int borderColor, int borderWidth, int padding, boolean animated) {
        // The six arguments keep their order after `this`.
        return ThemeColors.ThemeDefaults.buildBorderedBackground(this, radius, fillColor, borderColor, borderWidth, padding, animated);
    }

    @Override
    public ColorStateList getAccentTintList() {
        // Darkened by the same 0.76f factor as in DayTheme, from this theme's checked color.
        ColorStateList valueOf = ColorStateList.valueOf(DialogsKt.darkenColor(DialogsKt.parseHexColor("#FF53AFEF"), 0.76f));
        return valueOf;
    }

    @Override
    public float getLargeTextSize() {
        return 16f;
    }

    @Override
    public int getTrackColor() {
        return DialogsKt.parseHexColor("#FF000000");
    }

    @Override
    public int getTrailingColor() {
        return DialogsKt.parseHexColor("#FF181819");
    }

    @Override
    public ColorStateList getRadioButtonTintList(ThemeColors theme, int cornerRadius) {
        return ThemeColors.ThemeDefaults.buildRadioButtonTintList(this, theme, cornerRadius);
    }

    @Override
    public boolean isShadowVisible() {
        // True here and false in DayTheme.
        return true;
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
        return DialogsKt.parseHexColor("#FF57A8E6");
    }

    @Override
    public float getIconSizeMedium() {
        return 12f;
    }

    @Override
    public ColorStateList getDefaultTintList() {
        // Single color for every state.
        ColorStateList valueOf = ColorStateList.valueOf(DialogsKt.parseHexColor("#FF3C3C3C"));
        return valueOf;
    }

    @Override
    public int getPressedTintColor() {
        return DialogsKt.parseHexColor("#FFEE686F");
    }

    @Override
    public int getStrokeColor() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public int getLabelTextSize() {
        return DialogsKt.parseHexColor("#5e5e5e");
    }

    @Override
    public int getInfoColor() {
        return DialogsKt.parseHexColor("#0DFFFFFF");
    }

    @Override
    public int getHeaderHeight() {
        return DialogsKt.parseHexColor("#FF48A6EF");
    }

    @Override
    public boolean isDividerVisible() {
        return true;
    }

    @Override
    public int getInsetSize() {
        return DialogsKt.parseHexColor("#FF5EA0DB");
    }

    @Override
    public int getWarningColor() {
        return DialogsKt.parseHexColor("#FF7D7D7D");
    }

    @Override
    public int getTextPaddingVertical() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public float getOpacityMuted() {
        return 14f;
    }

    @Override
    public int getPressedStateColor() {
        return DialogsKt.parseHexColor("#FF373737");
    }

    @Override
    public int getFocusColor() {
        return DialogsKt.parseHexColor("#FF6CB6F8");
    }

    @Override
    public int getSpacingSmall() {
        return DialogsKt.parseHexColor("#FF4F9ADB");
    }

    @Override
    public boolean isRippleEnabled() {
        return true;
    }

    @Override
    public int getSpacingLarge() {
        return DialogsKt.parseHexColor("#FF282829");
    }

    @Override
    public ColorStateList getCheckBoxTintList(ThemeColors theme, int cornerRadius) {
        // Checkbox tints come from the builder shared by all three themes.
        return ThemeColors.ThemeDefaults.buildCheckBoxTintList(this, theme, cornerRadius);
    }

    @Override
    public float getCardElevation() {
        return 16f;
    }

    @Override
    public int getGrayColor() {
        return DialogsKt.parseHexColor("#E069B6FD");
    }

    @Override
    public int isAnimated() {
        return DialogsKt.parseHexColor("#FFF6F6F6");
    }

    @Override
    public int getSuccessColor() {
        return DialogsKt.parseHexColor("#FF646464");
    }

    @Override
    public RippleDrawable getBackgroundRipple(int color, int cornerRadius, int padding, boolean animated) {
        // No argument is checked here; values reach buildRipple as given.
        return ThemeColors.ThemeDefaults.buildRipple(this, color, cornerRadius, padding, animated);
    }

    @Override
    public ColorStateList getSwitchThumbTintList(ThemeColors theme, int cornerRadius) {
        // The int getSwitchThumbColor is not called here; the shared builder decides what it
        // reads.
        return ThemeColors.ThemeDefaults.buildSwitchThumbTintList(this, theme, cornerRadius);
    }

    @Override
    public ColorStateList getSwitchTrackTintList(ThemeColors theme, int cornerRadius) {
        // Track tints use the same forwarding as the thumb list.
        return ThemeColors.ThemeDefaults.buildSwitchTrackTintList(this, theme, cornerRadius);
    }

    @Override
    public float getPaddingSmall() {
        return 16f;
    }

    @Override
    public float getTextSizeLarge() {
        return 40f;
    }

    @Override
    public int getDangerColor() {
        return DialogsKt.parseHexColor("#FF61D36B");
    }

    @Override
    public int getActiveColor() {
        return DialogsKt.parseHexColor("#FF64AFE9");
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
        return DialogsKt.parseHexColor("#FF6EB2EF");
    }

    @Override
    public float getTextSizeMedium() {
        return 16f;
    }

    @Override
    public String getFontFamily() {
        // Same text as getThemeName.
        return "Night";
    }

    @Override
    public int getBorderWidthLarge() {
        return DialogsKt.parseHexColor("#FF767677");
    }

    @Override
    public int getIconColor() {
        return DialogsKt.parseHexColor("#FF343434");
    }

    @Override
    public GradientDrawable getRoundedBackground(float radius, int fillColor) {
        // Float radius and caller's fill color go straight to the builder.
        return ThemeColors.ThemeDefaults.buildRoundedDrawable(this, radius, fillColor);
    }

    @Override
    public float getToolbarHeight() {
        return 12f;
    }

    @Override
    public int getAccentColorDeep() {
        return DialogsKt.parseHexColor("#FF8C8C8C");
    }

    @Override
    public float getCornerRadiusMedium() {
        return 16f;
    }

    @Override
    public int getContrastColor() {
        return DialogsKt.parseHexColor("#FF0A0A0A");
    }

    @Override
    public float getSmallTextSize() {
        return 12f;
    }

    @Override
    public int getPrimaryColor() {
        return DialogsKt.parseHexColor("#FF585858");
    }

    @Override
    public int getBorderPadding() {
        return DialogsKt.parseHexColor("#FF64B5E5");
    }

    @Override
    public int getAccentColorDeeper() {
        return DialogsKt.parseHexColor("#FF459CE3");
    }

    @Override
    public int getTextColorPrimary() {
        // Parsed on each call, like every color in this class.
        return DialogsKt.parseHexColor("#FF61AAE1");
    }
}
