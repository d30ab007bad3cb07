package app.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

import app.util.DialogsKt;

/**
 * Contract for a runtime theme: palette colors, size tokens, flags and helpers
 * that build tint lists and drawables from them.
 *
 * <p>
 * {@link ThemeDefaults} holds the default (dark) values for every member.
 * </p>
 */
public interface ThemeColors {
    int getSurfaceColor();

    float getTextSize();

    boolean isAnimated();

    /** Radio button color while unchecked. */
    int getRadioButtonUncheckedColor();

    ColorStateList getAccentTintList();

    int getCardColor();

    int getMutedColor();

    String getThemeName();

    int getDividerColor();

    int getBorderColor();

    int getDisabledColor();

    int getTextColorSecondary();

    int getIconColor();

    float getTitleSize();

    int getTextColorPrimary();

    /** Switch thumb color while unchecked. */
    int getSwitchThumbUncheckedColor();

    int getContrastColor();

    int getOnPrimaryColor();

    float getSubtitleSize();

    float getButtonTextSize();

    float getSmallTextSize();

    float getButtonHeight();

    /** Check box color while unchecked. */
    int getCheckBoxUncheckedColor();

    float getCaptionSize();

    int getTitleColor();

    /**
     * The theme argument supplies the unchecked and checked colors, and fillColor is only the
     * fallback for states outside those two.
     */
    ColorStateList buildRadioButtonTintList(ThemeColors theme, int fillColor);

    /** Switch track color while unchecked. */
    int getSwitchTrackUncheckedColor();

    int getIconTintColor();

    float getCornerRadius();

    /**
     * strokeWidth and cornerRadius are ints here, while getRoundedBackground takes a float radius.
     */
    RippleDrawable buildBorderedRipple(int foregroundColor, int backgroundColor, int strokeColor, int strokeWidth,
            int cornerRadius, boolean asForeground);

    ColorStateList getDefaultTintList();

    float getLabelTextSize();

    int getSelectedTextColor();

    int getBrightTextColor();

    ColorStateList buildSwitchTrackTintList(ThemeColors theme, int fillColor);

    boolean isRippleEnabled();

    float getHintTextSize();

    float getLargeTextSize();

    int getHighlightTextColor();

    float getPaddingLarge();

    ColorStateList getMutedAccentTintList();

    int getStrokeColor();

    int getSubtitleColor();

    int getPlaceholderColor();

    int getHintColor();

    /** Radio button color while checked. */
    int getRadioButtonCheckedColor();

    boolean isDividerVisible();

    int getInactiveColor();

    int getCaptionColor();

    int getShadowColor();

    float getMediumTextSize();

    /** Color used for pressed and selected states. */
    int getPressedColor();

    int getGrayColor();

    int getSelectedColor();

    boolean isShadowVisible();

    int getFocusColor();

    ColorStateList buildCheckBoxTintList(ThemeColors theme, int fillColor);

    float getInputTextSize();

    int getActiveColor();

    int getHoverColor();

    int getPrimaryColor();

    /**
     * maskColor only shapes the ripple; it is drawn as visible content only when foreground is
     * false.
     */
    RippleDrawable buildRipple(int rippleColor, int maskColor, int cornerRadius, boolean foreground);

    ColorStateList buildSwitchThumbTintList(ThemeColors theme, int fillColor);

    /**
     * fillColor shows when the view is neither pressed nor selected.
     */
    ColorStateList buildPressedTintList(ThemeColors theme, int fillColor);

    float getHeaderTextSize();

    float getMenuTextSize();

    int getAccentColorDeep();

    int getErrorColor();

    float getDialogTextSize();

    float getSpacingSmall();

    float getSpacingMedium();

    int getDangerColor();

    float getSpacingLarge();

    String getThemeLabel();

    int getInfoColor();

    int getLinkColor();

    /**
     * Creates a rounded background.
     *
     * @return Drawable with the given corner radius and color
     */
    GradientDrawable getRoundedBackground(float cornerRadius, int baseColor);

    float getIconSize();

    int getSuccessColor();

    float getDialogTitleSize();

    int getAccentColor();

    float getPaddingSmall();

    int getBackgroundColor();

    /** Check box color while checked. */
    int getCheckBoxCheckedColor();

    int getSwitchTrackCheckedColor();

    /** Switch thumb color while checked. */
    int getSwitchThumbCheckedColor();

    /** Default implementations of every theme member (dark palette). */
    abstract class ThemeDefaults {
        /**
         * Hex values are turned into colors on every call and are never cached.
         */
        public static int getTextColorSecondary(ThemeColors colors) {
            return DialogsKt.parseHexColor("#8B9BAA");
        }

        /**
         * The name and the label are both "Dark"; they are separate members, so an implementation
         * may set them to different values.
         */
        public static String getThemeName(ThemeColors colors) {
            return "Dark";
        }

        public static int getAccentColorDeep(ThemeColors colors) {
            return DialogsKt.parseHexColor("#5E9DD4");
        }

        public static int getBackgroundColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#151E27");
        }

        public static int getBrightTextColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#F6F6F6");
        }

        public static int getDividerColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#1D2733");
        }

        public static int getErrorColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#EE686F");
        }

        public static int getSelectedTextColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#FFFFFF");
        }

        public static int getHighlightTextColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#FFFFF0");
        }

        public static int getInfoColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#79C4FC");
        }

        public static int getStrokeColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#7D8B99");
        }

        public static int getPlaceholderColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#7D8B99");
        }

        public static int getShadowColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#5e5e5e");
        }

        public static int getHintColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#7D8B99");
        }

        public static int getTextColorPrimary(ThemeColors colors) {
            return DialogsKt.parseHexColor("#E6F7FF");
        }

        public static int getInactiveColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#7D8B99");
        }

        public static int getSwitchTrackUncheckedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#303F50");
        }

        public static int getCaptionColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#7D8B99");
        }

        public static ColorStateList getAccentTintList(ThemeColors colors) {
            // A single-color list applies this one color in every state.
            return ColorStateList.valueOf(DialogsKt.parseHexColor("#64B5EF"));
        }

        public static int getSuccessColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#61D36B");
        }

        public static ColorStateList getDefaultTintList(ThemeColors colors) {
            // Like the accent list, this gives one color for all states, with no state-based
            // changes.
            return ColorStateList.valueOf(DialogsKt.parseHexColor("#394758"));
        }

        public static int getAccentColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#6EB2EF");
        }

        public static ColorStateList getMutedAccentTintList(ThemeColors colors) {
            // The muted accent is the same base as getAccentTintList, darkened by a factor of
            // 0.76, so changing one base color without the other will split the pair.
            return ColorStateList.valueOf(DialogsKt.darkenColor(DialogsKt.parseHexColor("#64B5EF"), 0.76f));
        }

        public static int getDangerColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#EE686F");
        }

        public static int getPressedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#61AAE1");
        }

        public static int getLinkColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#79C4FC");
        }

        public static int getSubtitleColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#7D8B99");
        }

        public static boolean isShadowVisible(ThemeColors colors) {
            return true;
        }

        public static int getRadioButtonCheckedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#64B5EF");
        }

        /**
         * A new drawable is built on each call, so callers can change it without affecting other
         * views.
         */
        public static GradientDrawable getRoundedBackground(ThemeColors colors, float cornerRadius, int baseColor) {
            GradientDrawable drawable = new GradientDrawable();
            // The radius applies equally to all four corners.
            drawable.setCornerRadius(cornerRadius);
            drawable.setColor(baseColor);
            return drawable;
        }

        public static ColorStateList buildRadioButtonTintList(ThemeColors colors, ThemeColors theme, int fillColor) {
            // The unchecked and checked sets together cover every view, so the empty fallback
            // entry and fillColor are only reached by a state set holding neither. Moving the
            // empty set earlier would shadow both other entries.
            int[][] states = {
                    new int[] {-android.R.attr.state_checked},
                    new int[] {android.R.attr.state_checked},
                    new int[] {}
            };
            // The colors pair with the states by index, so this array must keep the same length
            // and order as states. ColorStateList takes the first state set that matches, which is
            // why the empty catch-all set comes last.
            int[] colorList = {
                    theme.getRadioButtonUncheckedColor(),   // Color cuando no está seleccionado
                    theme.getRadioButtonCheckedColor(),   // Color cuando está seleccionado
                    fillColor                   // Color por defecto
            };
            return new ColorStateList(states, colorList);
        }

        /** Applies the default arguments; a non-null superCall is rejected. */
        public static ColorStateList buildRadioButtonTintList$default(ThemeColors colors, ThemeColors theme,
                int fillColor, int mask, Object superCall) {
            // Only a null superCall is accepted; any other value throws before the builder is
            // called, so this path cannot forward a super call.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRadioButtonTintList");
            }
            // Bit 2 of mask marks fillColor as omitted, so it becomes 0; with fillColor 5 and mask
            // 2 the call still passes 0. Bit 1 belongs to theme, which has no default, so setting
            // it changes nothing here.
            return colors.buildRadioButtonTintList(theme, (mask & 2) != 0 ? 0 : fillColor);
        }

        public static int getRadioButtonUncheckedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#485D77");
        }

        public static int getSwitchThumbCheckedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#61AAE1");
        }

        public static ColorStateList buildSwitchThumbTintList(ThemeColors colors, ThemeColors theme, int fillColor) {
            int[][] states = {
                    new int[] {-android.R.attr.state_checked},
                    new int[] {android.R.attr.state_checked},
                    new int[] {}
            };
            int[] colors1 = {
                    theme.getSwitchThumbUncheckedColor(),   // Color cuando no está seleccionado
                    theme.getSwitchThumbCheckedColor(),   // Color cuando está seleccionado
                    fillColor                   // Color por defecto
            };
            return new ColorStateList(states, colors1);
        }

        /** Applies the default arguments; a non-null superCall is rejected. */
        public static ColorStateList buildSwitchThumbTintList$default(ThemeColors colors, ThemeColors theme,
                int fillColor, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSwitchThumbTintList");
            }
            return colors.buildSwitchThumbTintList(theme, (mask & 2) != 0 ? 0 : fillColor);
        }

        public static int getSwitchThumbUncheckedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#5D7484");
        }

        public static int getSwitchTrackCheckedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#61A3D7");
        }

        public static ColorStateList buildSwitchTrackTintList(ThemeColors colors, ThemeColors theme, int fillColor) {
            int[][] states = {
                    new int[] {-android.R.attr.state_checked},
                    new int[] {android.R.attr.state_checked},
                    new int[] {}
            };
            int[] colors1 = {
                    theme.getSwitchTrackUncheckedColor(),   // Color cuando no está seleccionado
                    theme.getSwitchTrackCheckedColor(),   // Color cuando está seleccionado
                    fillColor                   // Color por defecto
            };
            return new ColorStateList(states, colors1);
        }

        /** Applies the default arguments; a non-null superCall is rejected. */
        public static ColorStateList buildSwitchTrackTintList$default(ThemeColors colors, ThemeColors theme,
                int fillColor, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSwitchTrackTintList");
            }
            return colors.buildSwitchTrackTintList(theme, (mask & 2) != 0 ? 0 : fillColor);
        }

        public static float getTextSize(ThemeColors colors) {
            // Sizes are bare floats; the unit they are applied in is decided by the caller.
            return 14f;
        }

        public static int getSurfaceColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#212D3B");
        }

        public static float getTitleSize(ThemeColors colors) {
            return 18f;
        }

        public static int getContrastColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#FFFFFF");
        }

        public static float getSubtitleSize(ThemeColors colors) {
            return 16f;
        }

        public static int getMutedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#293849");
        }

        public static boolean isAnimated(ThemeColors colors) {
            return true;
        }

        public static int getOnPrimaryColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#FFFFFF");
        }

        public static float getButtonTextSize(ThemeColors colors) {
            return 16f;
        }

        public static int getIconColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#8B97A2");
        }

        public static float getSmallTextSize(ThemeColors colors) {
            return 12f;
        }

        public static int getTitleColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#FFFFFF");
        }

        public static float getButtonHeight(ThemeColors colors) {
            // Button height uses the same unitless float form as the text sizes.
            return 40f;
        }

        public static RippleDrawable buildRipple(ThemeColors colors, int rippleColor, int maskColor, int cornerRadius, boolean foreground) {
            // One catch-all entry means the ripple color is the same in every state.
            ColorStateList rippleList = new ColorStateList(
                    new int[][]{new int[0]},
                    new int[]{rippleColor});

            // RoundRectShape takes eight values, an x and y radius for each of the four corners,
            // so all eight must be filled for every corner to get the same round.
            float[] radii = new float[8];
            Arrays.fill(radii, cornerRadius * 1.0f);
            // The null inset and inner radii give a solid shape with no hole cut in it, so the
            // whole rounded area carries maskColor.
            RoundRectShape shape = new RoundRectShape(radii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            // Inside a ripple only the alpha of this paint is used to clip, so a fully transparent
            // maskColor hides the ripple while an opaque one lets the whole shape show it.
            shapeDrawable.getPaint().setColor(maskColor);

            // In foreground mode the shape is passed as the mask with no content, so the ripple is
            // bounded by the shape over a transparent layer. Otherwise the shape is the painted
            // content and the ripple is left unbounded with no mask.
            return foreground
                    ? new RippleDrawable(rippleList, null, shapeDrawable)
                    : new RippleDrawable(rippleList, shapeDrawable, null);
        }

        public static float getCaptionSize(ThemeColors colors) {
            return 12f;
        }

        /** Applies the default arguments; a non-null superCall is rejected. */
        public static RippleDrawable buildRipple$default(ThemeColors colors, int rippleColor, int maskColor,
                int cornerRadius, boolean foreground, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBackgroundRipple");
            }
            // Bit 4 drops cornerRadius to 0 and bit 8 drops foreground to false; bits 1 and 2
            // (rippleColor, maskColor) have no default. With mask 12, any radius and flag passed
            // become 0 and false.
            return colors.buildRipple(rippleColor, maskColor, (mask & 4) != 0 ? 0 : cornerRadius,
                    (mask & 8) != 0 ? false : foreground);
        }

        public static float getCornerRadius(ThemeColors colors) {
            // This float corner radius is separate from the int cornerRadius arguments of the
            // ripple builders, which do not read it.
            return 12f;
        }

        public static ColorStateList buildPressedTintList(ThemeColors colors, ThemeColors theme, int fillColor) {
            // Pressed is checked before selected, but both map to getPressedColor, so swapping
            // them changes nothing. Only a view that is neither pressed nor selected gets
            // fillColor.
            int[][] states = {
                    new int[] {android.R.attr.state_pressed},
                    new int[] {android.R.attr.state_selected},
                    new int[] {}
            };
            // This array follows states by index, so the pressed, selected and fallback entries
            // must stay in that order.
            int[] colors1 = {
                    theme.getPressedColor(),
                    theme.getPressedColor(),
                    fillColor
            };
            return new ColorStateList(states, colors1);
        }

        public static float getLabelTextSize(ThemeColors colors) {
            return 14f;
        }

        /** Applies the default arguments; a non-null superCall is rejected. */
        public static ColorStateList buildPressedTintList$default(ThemeColors colors, ThemeColors theme,
                int fillColor, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBackgroundTintList");
            }
            return colors.buildPressedTintList(theme, (mask & 2) != 0 ? 0 : fillColor);
        }

        public static float getHintTextSize(ThemeColors colors) {
            return 12f;
        }

        public static RippleDrawable buildBorderedRipple(ThemeColors colors, int rippleColor, int fillColor, int borderColor,
                int borderWidth, int cornerRadius, boolean foreground) {
            // A single empty state set matches every state, so the ripple shows rippleColor
            // whatever state the view is in.
            ColorStateList rippleList = new ColorStateList(
                    new int[][]{new int[0]},
                    new int[]{rippleColor});

            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setColor(fillColor);
            // The border is drawn inside the rectangle bounds, so a large borderWidth covers part
            // of the fill; a width of 0 draws no visible border.
            background.setStroke(borderWidth, borderColor);
            // The int radius is widened to float; a radius of 0 gives sharp corners.
            background.setCornerRadius(cornerRadius * 1.0f);

            // The foreground form uses the stroked background only as the mask, so its fill and
            // border are not drawn and only clip the ripple. The other form draws the fill and
            // border and bounds the ripple by that content.
            return foreground
                    ? new RippleDrawable(rippleList, null, background)
                    : new RippleDrawable(rippleList, background, null);
        }

        public static float getLargeTextSize(ThemeColors colors) {
            return 20f;
        }

        /** Applies the default arguments; a non-null superCall is rejected. */
        public static RippleDrawable buildBorderedRipple$default(ThemeColors colors, int rippleColor, int fillColor,
                int borderColor, int borderWidth, int cornerRadius, boolean foreground, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBackgroundWithBorderRipple");
            }
            // Bit 8 sets borderWidth to 2, bit 16 sets cornerRadius to 0 and bit 32 sets
            // foreground to false; the three colors at bits 1, 2 and 4 always pass through. With
            // mask 0x28 and borderWidth 5, the width becomes 2 and foreground becomes false.
            return colors.buildBorderedRipple(rippleColor, fillColor, borderColor,
                    (mask & 8) != 0 ? 2 : borderWidth,
                    (mask & 0x10) != 0 ? 0 : cornerRadius,
                    (mask & 0x20) != 0 ? false : foreground);
        }

        public static float getPaddingLarge(ThemeColors colors) {
            return 16f;
        }

        public static int getGrayColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#808080");
        }

        public static boolean isRippleEnabled(ThemeColors colors) {
            return true;
        }

        public static int getSelectedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#3E618A");
        }

        public static float getMediumTextSize(ThemeColors colors) {
            return 16f;
        }

        public static int getFocusColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#5FA3DE");
        }

        public static boolean isDividerVisible(ThemeColors colors) {
            return true;
        }

        public static int getIconTintColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#FFFFFF");
        }

        public static float getInputTextSize(ThemeColors colors) {
            return 14f;
        }

        public static int getActiveColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#64AFE9");
        }

        public static float getHeaderTextSize(ThemeColors colors) {
            return 18f;
        }

        public static int getHoverColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#4C9AD4");
        }

        public static float getMenuTextSize(ThemeColors colors) {
            return 14f;
        }

        public static int getCheckBoxUncheckedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#586D80");
        }

        public static float getDialogTextSize(ThemeColors colors) {
            return 16f;
        }

        public static ColorStateList buildCheckBoxTintList(ThemeColors colors, ThemeColors theme, int fillColor) {
            int[][] states = {
                    new int[] {-android.R.attr.state_checked},
                    new int[] {android.R.attr.state_checked},
                    new int[] {}
            };
            int[] colors1 = {
                    theme.getCheckBoxUncheckedColor(),   // Color cuando no está seleccionado
                    theme.getCheckBoxCheckedColor(),   // Color cuando está seleccionado
                    fillColor                   // Color por defecto
            };
            return new ColorStateList(states, colors1);
        }

        public static float getSpacingSmall(ThemeColors colors) {
            return 12f;
        }

        /** Applies the default arguments; a non-null superCall is rejected. */
        public static ColorStateList buildCheckBoxTintList$default(ThemeColors colors, ThemeColors theme,
                int fillColor, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCheckBoxTintList");
            }
            return colors.buildCheckBoxTintList(theme, (mask & 2) != 0 ? 0 : fillColor);
        }

        public static float getSpacingMedium(ThemeColors colors) {
            return 16f;
        }

        public static int getCheckBoxCheckedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#64B5E5");
        }

        public static float getSpacingLarge(ThemeColors colors) {
            return 20f;
        }

        public static int getDisabledColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#546679");
        }

        public static float getIconSize(ThemeColors colors) {
            return 16f;
        }

        public static int getCardColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#212D3B");
        }

        public static float getDialogTitleSize(ThemeColors colors) {
            return 20f;
        }

        public static int getPrimaryColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#64B5EF");
        }

        public static float getPaddingSmall(ThemeColors colors) {
            return 12f;
        }

        public static int getBorderColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#324156");
        }

        public static String getThemeLabel(ThemeColors colors) {
            return "Dark";
        }
    }
}
