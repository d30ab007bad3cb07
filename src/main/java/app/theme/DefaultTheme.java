/*
 * Fills the ThemeColors contract without any values of its own: each method forwards to a static
 * in ThemeColors.ThemeDefaults, passing `this` first. Plain getters map name for name, while the
 * drawable and tint-list methods call the same build helpers that DayTheme and NightTheme use.
 * Every color, size and flag therefore comes from ThemeDefaults, and changing a getter default
 * there alters this theme but not the literal getters of the two fixed themes. The class keeps no
 * fields.
 */
package app.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * Final with no fields; its behavior is entirely that of ThemeDefaults applied to this instance.
 */
public final class DefaultTheme implements ThemeColors {
    @Override
    public int getSurfaceColor() {
        // Passing `this` lets the default read other members of this object, and since each of
        // those members forwards again, any value read that way also comes from ThemeDefaults.
        return ThemeColors.ThemeDefaults.getSurfaceColor(this);
    }

    @Override
    public float getMarginLarge() {
        // The float result is returned unchanged; no scaling happens in this class.
        return ThemeColors.ThemeDefaults.getMarginLarge(this);
    }

    @Override
    public boolean isFocusable() {
        // Flags are forwarded as well, so unlike DayTheme and NightTheme, which return literals,
        // this theme's flags change only by editing ThemeDefaults.
        return ThemeColors.ThemeDefaults.isFocusable(this);
    }

    @Override
    public int getBackgroundColor() {
        return ThemeColors.ThemeDefaults.getBackgroundColor(this);
    }

    @Override
    public ColorStateList getCheckedTintList() {
        // The tint list is returned exactly as ThemeDefaults gives it; this class neither wraps
        // nor alters it.
        return ThemeColors.ThemeDefaults.getCheckedTintList(this);
    }

    @Override
    public int getDividerColor() {
        return ThemeColors.ThemeDefaults.getDividerColor(this);
    }

    @Override
    public int getErrorColor() {
        return ThemeColors.ThemeDefaults.getErrorColor(this);
    }

    @Override
    public String getThemeName() {
        // The name reported for this theme is whatever ThemeDefaults.getThemeName returns;
        // DayTheme and NightTheme return their own literals instead.
        return ThemeColors.ThemeDefaults.getThemeName(this);
    }

    @Override
    public int getPressedColor() {
        return ThemeColors.ThemeDefaults.getPressedColor(this);
    }

    @Override
    public int getAccentColorLight() {
        // DayTheme and NightTheme answer this from a literal; here the color depends only on
        // ThemeDefaults.
        return ThemeColors.ThemeDefaults.getAccentColorLight(this);
    }

    @Override
    public int getDisabledColor() {
        return ThemeColors.ThemeDefaults.getDisabledColor(this);
    }

    @Override
    public int getDisabledTextColor() {
        return ThemeColors.ThemeDefaults.getDisabledTextColor(this);
    }

    @Override
    public int getMutedColor() {
        return ThemeColors.ThemeDefaults.getMutedColor(this);
    }

    @Override
    public float getPaddingMedium() {
        return ThemeColors.ThemeDefaults.getPaddingMedium(this);
    }

    @Override
    public int getSelectedColor() {
        return ThemeColors.ThemeDefaults.getSelectedColor(this);
    }

    @Override
    public int getHintColor() {
        return ThemeColors.ThemeDefaults.getHintColor(this);
    }

    @Override
    public int getHighlightColor() {
        return ThemeColors.ThemeDefaults.getHighlightColor(this);
    }

    @Override
    public int getOutlineColor() {
        return ThemeColors.ThemeDefaults.getOutlineColor(this);
    }

    @Override
    public float getIconSizeSmall() {
        // Icon sizes come from ThemeDefaults just like the other float dimensions.
        return ThemeColors.ThemeDefaults.getIconSizeSmall(this);
    }

    @Override
    public float getBorderWidth() {
        return ThemeColors.ThemeDefaults.getBorderWidth(this);
    }

    @Override
    public float getCornerRadiusSmall() {
        return ThemeColors.ThemeDefaults.getCornerRadiusSmall(this);
    }

    @Override
    public float getCornerRadiusLarge() {
        return ThemeColors.ThemeDefaults.getCornerRadiusLarge(this);
    }

    @Override
    public int getLinkColor() {
        return ThemeColors.ThemeDefaults.getLinkColor(this);
    }

    @Override
    public float getRadius() {
        return ThemeColors.ThemeDefaults.getRadius(this);
    }

    @Override
    public int getShadowColor() {
        return ThemeColors.ThemeDefaults.getShadowColor(this);
    }

    @Override
    public ColorStateList getBackgroundTintList(ThemeColors theme, int cornerRadius) {
        // Goes to the same buildPressedTintList the fixed themes use, so the three themes differ
        // here only through the values the builder reads from `this` and `theme`.
        return ThemeColors.ThemeDefaults.buildPressedTintList(this, theme, cornerRadius);
    }

    @Override
    public int getSwitchTrackColor() {
        return ThemeColors.ThemeDefaults.getSwitchTrackColor(this);
    }

    @Override
    public int getSwitchThumbColor() {
        return ThemeColors.ThemeDefaults.getSwitchThumbColor(this);
    }

    @Override
    public float getHoverColor() {
        // A float getter here as in the interface; the value comes from ThemeDefaults.
        return ThemeColors.ThemeDefaults.getHoverColor(this);
    }

    @Override
    public RippleDrawable getBackgroundWithBorderRipple(int radius, int fillColor, int borderColor, int borderWidth, int padding, boolean animated) {
        // The six arguments follow `this` in the order received; keep this in step with the
        // builder's signature and with the other two themes.
        return ThemeColors.ThemeDefaults.buildBorderedBackground(this, radius, fillColor, borderColor, borderWidth, padding, animated);
    }

    @Override
    public ColorStateList getAccentTintList() {
        // Unlike DayTheme and NightTheme, which darken a literal by 0.76f here, this method leaves
        // the whole accent tint to ThemeDefaults.
        return ThemeColors.ThemeDefaults.getAccentTintList(this);
    }

    @Override
    public float getLargeTextSize() {
        return ThemeColors.ThemeDefaults.getLargeTextSize(this);
    }

    @Override
    public int getTrackColor() {
        return ThemeColors.ThemeDefaults.getTrackColor(this);
    }

    @Override
    public int getTrailingColor() {
        return ThemeColors.ThemeDefaults.getTrailingColor(this);
    }

    @Override
    public ColorStateList getRadioButtonTintList(ThemeColors theme, int cornerRadius) {
        // Radio buttons use the shared builder with the caller's theme and cornerRadius passed
        // through untouched.
        return ThemeColors.ThemeDefaults.buildRadioButtonTintList(this, theme, cornerRadius);
    }

    @Override
    public boolean isShadowVisible() {
        // The fixed themes disagree on this flag, DayTheme false and NightTheme true; this theme
        // takes whatever ThemeDefaults decides.
        return ThemeColors.ThemeDefaults.isShadowVisible(this);
    }

    @Override
    public float getPaddingLarge() {
        return ThemeColors.ThemeDefaults.getPaddingLarge(this);
    }

    @Override
    public float getTitleSize() {
        return ThemeColors.ThemeDefaults.getTitleSize(this);
    }

    @Override
    public int getTextColorSecondary() {
        return ThemeColors.ThemeDefaults.getTextColorSecondary(this);
    }

    @Override
    public float getIconSizeMedium() {
        return ThemeColors.ThemeDefaults.getIconSizeMedium(this);
    }

    @Override
    public ColorStateList getDefaultTintList() {
        return ThemeColors.ThemeDefaults.getDefaultTintList(this);
    }

    @Override
    public int getPressedTintColor() {
        return ThemeColors.ThemeDefaults.getPressedTintColor(this);
    }

    @Override
    public int getStrokeColor() {
        return ThemeColors.ThemeDefaults.getStrokeColor(this);
    }

    @Override
    public int getLabelTextSize() {
        // The int result is passed through as is.
        return ThemeColors.ThemeDefaults.getLabelTextSize(this);
    }

    @Override
    public int getInfoColor() {
        return ThemeColors.ThemeDefaults.getInfoColor(this);
    }

    @Override
    public int getHeaderHeight() {
        return ThemeColors.ThemeDefaults.getHeaderHeight(this);
    }

    @Override
    public boolean isDividerVisible() {
        // Divider visibility is true in both fixed themes; here it rests on ThemeDefaults.
        return ThemeColors.ThemeDefaults.isDividerVisible(this);
    }

    @Override
    public int getInsetSize() {
        return ThemeColors.ThemeDefaults.getInsetSize(this);
    }

    @Override
    public int getWarningColor() {
        return ThemeColors.ThemeDefaults.getWarningColor(this);
    }

    @Override
    public int getTextPaddingVertical() {
        return ThemeColors.ThemeDefaults.getTextPaddingVertical(this);
    }

    @Override
    public float getOpacityMuted() {
        return ThemeColors.ThemeDefaults.getOpacityMuted(this);
    }

    @Override
    public int getPressedStateColor() {
        return ThemeColors.ThemeDefaults.getPressedStateColor(this);
    }

    @Override
    public int getFocusColor() {
        return ThemeColors.ThemeDefaults.getFocusColor(this);
    }

    @Override
    public int getSpacingSmall() {
        return ThemeColors.ThemeDefaults.getSpacingSmall(this);
    }

    @Override
    public boolean isRippleEnabled() {
        return ThemeColors.ThemeDefaults.isRippleEnabled(this);
    }

    @Override
    public int getSpacingLarge() {
        return ThemeColors.ThemeDefaults.getSpacingLarge(this);
    }

    @Override
    public ColorStateList getCheckBoxTintList(ThemeColors theme, int cornerRadius) {
        // Checkbox tints come from the builder all three themes share.
        return ThemeColors.ThemeDefaults.buildCheckBoxTintList(this, theme, cornerRadius);
    }

    @Override
    public float getCardElevation() {
        return ThemeColors.ThemeDefaults.getCardElevation(this);
    }

    @Override
    public int getGrayColor() {
        return ThemeColors.ThemeDefaults.getGrayColor(this);
    }

    @Override
    public int isAnimated() {
        // The forward keeps the int return type that the interface declares for this member.
        return ThemeColors.ThemeDefaults.isAnimated(this);
    }

    @Override
    public int getSuccessColor() {
        return ThemeColors.ThemeDefaults.getSuccessColor(this);
    }

    @Override
    public RippleDrawable getBackgroundRipple(int color, int cornerRadius, int padding, boolean animated) {
        // This method checks none of its arguments, so zero or negative radius or padding reaches
        // buildRipple as given.
        return ThemeColors.ThemeDefaults.buildRipple(this, color, cornerRadius, padding, animated);
    }

    @Override
    public ColorStateList getSwitchThumbTintList(ThemeColors theme, int cornerRadius) {
        // Same builder as the fixed themes, so thumb tints differ only by what it reads from this
        // object.
        return ThemeColors.ThemeDefaults.buildSwitchThumbTintList(this, theme, cornerRadius);
    }

    @Override
    public ColorStateList getSwitchTrackTintList(ThemeColors theme, int cornerRadius) {
        // Track tints follow the same pattern as the thumb list.
        return ThemeColors.ThemeDefaults.buildSwitchTrackTintList(this, theme, cornerRadius);
    }

    @Override
    public float getPaddingSmall() {
        return ThemeColors.ThemeDefaults.getPaddingSmall(this);
    }

    @Override
    public float getTextSizeLarge() {
        return ThemeColors.ThemeDefaults.getTextSizeLarge(this);
    }

    @Override
    public int getDangerColor() {
        return ThemeColors.ThemeDefaults.getDangerColor(this);
    }

    @Override
    public int getActiveColor() {
        return ThemeColors.ThemeDefaults.getActiveColor(this);
    }

    @Override
    public float getElevation() {
        return ThemeColors.ThemeDefaults.getElevation(this);
    }

    @Override
    public float getSubtitleSize() {
        return ThemeColors.ThemeDefaults.getSubtitleSize(this);
    }

    @Override
    public float getOnColor() {
        return ThemeColors.ThemeDefaults.getOnColor(this);
    }

    @Override
    public int getAccentColor() {
        return ThemeColors.ThemeDefaults.getAccentColor(this);
    }

    @Override
    public float getTextSizeMedium() {
        return ThemeColors.ThemeDefaults.getTextSizeMedium(this);
    }

    @Override
    public String getFontFamily() {
        // The font family text also comes from ThemeDefaults rather than a literal.
        return ThemeColors.ThemeDefaults.getFontFamily(this);
    }

    @Override
    public int getBorderWidthLarge() {
        return ThemeColors.ThemeDefaults.getBorderWidthLarge(this);
    }

    @Override
    public int getIconColor() {
        return ThemeColors.ThemeDefaults.getIconColor(this);
    }

    @Override
    public GradientDrawable getRoundedBackground(float radius, int fillColor) {
        // The radius and fill color supplied by the caller go straight to the builder; no theme
        // color is substituted here.
        return ThemeColors.ThemeDefaults.buildRoundedDrawable(this, radius, fillColor);
    }

    @Override
    public float getToolbarHeight() {
        return ThemeColors.ThemeDefaults.getToolbarHeight(this);
    }

    @Override
    public int getAccentColorDeep() {
        return ThemeColors.ThemeDefaults.getAccentColorDeep(this);
    }

    @Override
    public float getCornerRadiusMedium() {
        return ThemeColors.ThemeDefaults.getCornerRadiusMedium(this);
    }

    @Override
    public int getContrastColor() {
        return ThemeColors.ThemeDefaults.getContrastColor(this);
    }

    @Override
    public float getSmallTextSize() {
        // Text sizes, like every float here, are returned without adjustment.
        return ThemeColors.ThemeDefaults.getSmallTextSize(this);
    }

    @Override
    public int getPrimaryColor() {
        return ThemeColors.ThemeDefaults.getPrimaryColor(this);
    }

    @Override
    public int getBorderPadding() {
        return ThemeColors.ThemeDefaults.getBorderPadding(this);
    }

    @Override
    public int getAccentColorDeeper() {
        return ThemeColors.ThemeDefaults.getAccentColorDeeper(this);
    }

    @Override
    public int getTextColorPrimary() {
        // DayTheme and NightTheme return literal strings for this color; here it comes from
        // ThemeDefaults like the rest.
        return ThemeColors.ThemeDefaults.getTextColorPrimary(this);
    }
}
