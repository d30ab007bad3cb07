/*
 * Supplies the fixed "Classic" palette for ThemeColors in the same shape as ThemeFirst: hex
 * strings parsed by DialogsKt.parseHexColor on each call, literal sizes and flags, single-color
 * ColorStateLists, and drawable and state-aware tint methods that pass this instance and their
 * arguments to the ThemeColors.ThemeDefaults builders. Every float size and boolean flag here
 * equals ThemeFirst's, so the two themes differ only in their hex strings and their name strings.
 */
package app.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import app.util.DialogsKt;

/**
 * Has no fields; every value is produced inside its getter on each call, so separate instances
 * return the same results.
 */
public final class ThemeThird implements ThemeColors {
    @Override
    public int getSurfaceColor() {
        // Each call parses the string again; nothing is kept between calls.
        return DialogsKt.parseHexColor("#FF559BD4");
    }

    @Override
    public float getLargeTextSize() {
        return 16.0f;
    }

    @Override
    public boolean isRippleEnabled() {
        return true;
    }

    @Override
    public int getBackgroundColor() {
        return DialogsKt.parseHexColor("#FFB3B3B3");
    }

    @Override
    public ColorStateList getCheckedTintList() {
        // Built from the same hex string that getAccentTintList darkens, which keeps the checked
        // and accent tints tied to one source color.
        ColorStateList valueOf = ColorStateList.valueOf(DialogsKt.parseHexColor("#FF4B9FE3"));
        return valueOf;
    }

    @Override
    public int getDividerColor() {
        return DialogsKt.parseHexColor("#FFE6F2FC");
    }

    @Override
    public int getErrorColor() {
        return DialogsKt.parseHexColor("#FF527DA3");
    }

    @Override
    public String getThemeName() {
        // getFontFamily returns this text too, as a separate literal.
        return "Classic";
    }

    @Override
    public int getPressedColor() {
        return DialogsKt.parseHexColor("#FFD3E1EE");
    }

    @Override
    public int getAccentColorLight() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public int getDisabledColor() {
        return DialogsKt.parseHexColor("#808080");
    }

    @Override
    public int getDisabledTextColor() {
        return DialogsKt.parseHexColor("#FF8C8F91");
    }

    @Override
    public int getStrokeColor() {
        return DialogsKt.parseHexColor("#FF222222");
    }

    @Override
    public float getSmallTextSize() {
        return 12.0f;
    }

    @Override
    public int getSelectedColor() {
        return DialogsKt.parseHexColor("#FF8C8F91");
    }

    @Override
    public int getHintColor() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public int getHighlightColor() {
        return DialogsKt.parseHexColor("#FF3691D9");
    }

    @Override
    public int getOutlineColor() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public float getIconSizeSmall() {
        return 14.0f;
    }

    @Override
    public float getIconSizeMedium() {
        return 12.0f;
    }

    @Override
    public float getCornerRadiusSmall() {
        return 20.0f;
    }

    @Override
    public float getCornerRadiusLarge() {
        return 18.0f;
    }

    @Override
    public int getLinkColor() {
        return DialogsKt.parseHexColor("#FF737373");
    }

    @Override
    public float getPaddingSmall() {
        return 16.0f;
    }

    @Override
    public int getShadowColor() {
        return DialogsKt.parseHexColor("#FFCD5A5A");
    }

    @Override
    public ColorStateList getRadioButtonTintList(ThemeColors themeColors, int checkedColor) {
        // this is passed first so buildRadioButtonTintList can consult this theme's getters,
        // together with the caller's themeColors, which may be a different theme, and
        // checkedColor.
        return ThemeColors.ThemeDefaults.buildRadioButtonTintList(this, themeColors, checkedColor);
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
    public float getElevation() {
        return 20.0f;
    }

    @Override
    public RippleDrawable getBackgroundWithBorderRipple(int bgColor, int rippleColor, int strokeColor, int strokeWidth, int radius, boolean includeRipple) {
        // The five int parameters pass through in declaration order; because they share a type,
        // the compiler cannot catch a reordering here.
        return ThemeColors.ThemeDefaults.buildBorderedBackground(this, bgColor, rippleColor, strokeColor, strokeWidth, radius, includeRipple);
    }

    @Override
    public ColorStateList getAccentTintList() {
        // darkenColor is applied with factor 0.76f, the same factor ThemeFirst uses, so only the
        // source string differs between the two themes' accent lists.
        ColorStateList valueOf = ColorStateList.valueOf(DialogsKt.darkenColor(DialogsKt.parseHexColor("#FF4B9FE3"), 0.76f));
        return valueOf;
    }

    @Override
    public float getMarginLarge() {
        return 16.0f;
    }

    @Override
    public int getTrackColor() {
        return DialogsKt.parseHexColor("#FFD9D9D9");
    }

    @Override
    public int getTrailingColor() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public ColorStateList getSwitchTrackTintList(ThemeColors themeColors, int checkedColor) {
        // Track tint comes from buildSwitchTrackTintList, kept apart from the thumb list of
        // getSwitchThumbTintList, so ThemeDefaults can shape the two independently.
        return ThemeColors.ThemeDefaults.buildSwitchTrackTintList(this, themeColors, checkedColor);
    }

    @Override
    public boolean isShadowVisible() {
        // Returns false, as in ThemeFirst; the other three boolean flags return true.
        return false;
    }

    @Override
    public float getPaddingMedium() {
        return 12.0f;
    }

    @Override
    public float getTitleSize() {
        return 18.0f;
    }

    @Override
    public int getTextColorSecondary() {
        return DialogsKt.parseHexColor("#FF479DDF");
    }

    @Override
    public float getPaddingLarge() {
        return 12.0f;
    }

    @Override
    public ColorStateList getDefaultTintList() {
        // Same source string as ThemeFirst's default list; the result holds one color for every
        // state and is rebuilt on each call.
        ColorStateList valueOf = ColorStateList.valueOf(DialogsKt.parseHexColor("#FFE9EFF5"));
        return valueOf;
    }

    @Override
    public int getPressedTintColor() {
        return DialogsKt.parseHexColor("#FFED3939");
    }

    @Override
    public int getMutedColor() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public int getLabelTextSize() {
        return DialogsKt.parseHexColor("#5e5e5e");
    }

    @Override
    public int getInfoColor() {
        return DialogsKt.parseHexColor("#0D000000");
    }

    @Override
    public int getHeaderHeight() {
        return DialogsKt.parseHexColor("#FF37A9F0");
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public int getInsetSize() {
        return DialogsKt.parseHexColor("#FF61AADF");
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
        return 14.0f;
    }

    @Override
    public int getPressedStateColor() {
        return DialogsKt.parseHexColor("#0F000000");
    }

    @Override
    public int getFocusColor() {
        return DialogsKt.parseHexColor("#FF2492D6");
    }

    @Override
    public int getSpacingSmall() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public boolean isDividerVisible() {
        return true;
    }

    @Override
    public int getSpacingLarge() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }

    @Override
    public ColorStateList getCheckBoxTintList(ThemeColors themeColors, int checkedColor) {
        return ThemeColors.ThemeDefaults.buildCheckBoxTintList(this, themeColors, checkedColor);
    }

    @Override
    public float getTextSizeMedium() {
        return 16.0f;
    }

    @Override
    public int getGrayColor() {
        return DialogsKt.parseHexColor("#FF3994D3");
    }

    @Override
    public int isAnimated() {
        return DialogsKt.parseHexColor("#FF222222");
    }

    @Override
    public int getSuccessColor() {
        return DialogsKt.parseHexColor("#FFA8A8A8");
    }

    @Override
    public RippleDrawable getBackgroundRipple(int bgColor, int rippleColor, int cornerRadius, boolean unboundedRipple) {
        // The int cornerRadius and the unboundedRipple flag reach buildRipple unchanged; how they
        // shape the ripple is decided in ThemeDefaults.
        return ThemeColors.ThemeDefaults.buildRipple(this, bgColor, rippleColor, cornerRadius, unboundedRipple);
    }

    @Override
    public ColorStateList getSwitchThumbTintList(ThemeColors themeColors, int checkedColor) {
        return ThemeColors.ThemeDefaults.buildSwitchThumbTintList(this, themeColors, checkedColor);
    }

    @Override
    public ColorStateList getBackgroundTintList(ThemeColors themeColors, int pressedColor) {
        // pressedColor lands in buildPressedTintList in the slot the other tint builders use for a
        // checkedColor.
        return ThemeColors.ThemeDefaults.buildPressedTintList(this, themeColors, pressedColor);
    }

    @Override
    public float getCardElevation() {
        return 16.0f;
    }

    @Override
    public float getTextSizeLarge() {
        return 40.0f;
    }

    @Override
    public int getDangerColor() {
        return DialogsKt.parseHexColor("#FF37A818");
    }

    @Override
    public int getActiveColor() {
        return DialogsKt.parseHexColor("#FF1D7FBF");
    }

    @Override
    public float getHoverColor() {
        return 20.0f;
    }

    @Override
    public float getSubtitleSize() {
        return 14.0f;
    }

    @Override
    public float getOnColor() {
        return 14.0f;
    }

    @Override
    public int getAccentColor() {
        return DialogsKt.parseHexColor("#FF37A9F0");
    }

    @Override
    public float getRadius() {
        return 16.0f;
    }

    @Override
    public String getFontFamily() {
        return "Classic";
    }

    @Override
    public int getBorderWidthLarge() {
        return DialogsKt.parseHexColor("#FF8C8F91");
    }

    @Override
    public int getIconColor() {
        return DialogsKt.parseHexColor("#FFF0F0F0");
    }

    @Override
    public GradientDrawable getRoundedBackground(float radius, int color) {
        // Unlike the ripple builders, this takes radius as a float, and the result is a plain
        // GradientDrawable with no ripple layer.
        return ThemeColors.ThemeDefaults.buildRoundedDrawable(this, radius, color);
    }

    @Override
    public float getBorderWidth() {
        return 12.0f;
    }

    @Override
    public int getAccentColorDeep() {
        return DialogsKt.parseHexColor("#FF676B70");
    }

    @Override
    public float getCornerRadiusMedium() {
        return 16.0f;
    }

    @Override
    public int getContrastColor() {
        return DialogsKt.parseHexColor("#FFF0F0F0");
    }

    @Override
    public float getToolbarHeight() {
        return 12.0f;
    }

    @Override
    public int getPrimaryColor() {
        return DialogsKt.parseHexColor("#FF8C8F91");
    }

    @Override
    public int getBorderPadding() {
        return DialogsKt.parseHexColor("#FF43A0DF");
    }

    @Override
    public int getAccentColorDeeper() {
        return DialogsKt.parseHexColor("#FF51ABE7");
    }

    @Override
    public int getTextColorPrimary() {
        return DialogsKt.parseHexColor("#FFFFFFFF");
    }
}
