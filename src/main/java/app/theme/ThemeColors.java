/*
 * Defines the runtime theme contract that views read colors, sizes and flags from, together with
 * ThemeDefaults, a set of static fallbacks that hold one dark palette. The value defaults return
 * constants, and most of them parse a hex literal through DialogsKt.parseHexColor on each call,
 * with nothing stored in ThemeDefaults. The builders turn theme values into ColorStateLists and
 * drawables. The tint-list builders read their unchecked and checked colors back through the
 * ThemeColors passed as theme, so that object's getters decide what lands in each list. The
 * $default helpers fill omitted arguments from a bit mask and then dispatch to the interface
 * methods, not to the builders directly.
 */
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

    /**
     * ThemeDefaults.getAccentTintList returns a list with one color for every state, so no pressed
     * or checked variant comes from the default.
     */
    ColorStateList getAccentTintList();

    int getMutedColor();

    String getThemeName();

    int getDividerColor();

    int getDisabledColor();

    int getTextColorSecondary();

    /**
     * The pressed and selected rows of ThemeDefaults.buildPressedTintList both read this getter
     * through the theme argument.
     */
    int getTextColorPrimary();

    int getContrastColor();

    float getSubtitleSize();

    float getSmallTextSize();

    float getTitleSize();

    ColorStateList getDefaultTintList();

    boolean isRippleEnabled();

    float getLargeTextSize();

    float getPaddingLarge();

    int getStrokeColor();

    /**
     * The unchecked row of ThemeDefaults.buildRadioButtonTintList reads this getter through its
     * theme argument.
     */
    int getHintColor();

    boolean isDividerVisible();

    /**
     * ThemeDefaults gives this the same literal as getSurfaceColor, but the two are separate
     * literals, so editing one default leaves the other as it was.
     */
    int getShadowColor();

    /** Color used for pressed and selected states. */
    int getPressedColor();

    int getGrayColor();

    int getSelectedColor();

    boolean isShadowVisible();

    int getFocusColor();

    int getPrimaryColor();

    int getAccentColorDeep();

    int getErrorColor();

    int getDangerColor();

    int getInfoColor();

    int getLinkColor();

    /**
     * Creates a rounded background.
     *
     * @return Drawable with the given corner radius and color
     */
    GradientDrawable getRoundedBackground(float cornerRadius, int baseColor);

    int getSuccessColor();

    float getPaddingSmall();

    int getBackgroundColor();

    ColorStateList getCheckedTintList();

    int getAccentColorLight();

    int getDisabledTextColor();

    /**
     * The checked row of ThemeDefaults.buildRadioButtonTintList reads this getter through its
     * theme argument.
     */
    int getHighlightColor();

    int getOutlineColor();

    float getIconSizeSmall();

    float getIconSizeMedium();

    float getCornerRadiusSmall();

    float getCornerRadiusLarge();

    /**
     * In ThemeDefaults the list's colors come from themeColors, not from the receiver, and the int
     * sits under the empty state set, which is the catch-all row.
     */
    ColorStateList getRadioButtonTintList(ThemeColors themeColors, int checkedColor);

    /**
     * This supplies the checked row of ThemeDefaults.buildSwitchTrackTintList, read through the
     * theme argument.
     */
    int getSwitchTrackColor();

    int getSwitchThumbColor();

    float getElevation();

    /**
     * ThemeDefaults.buildBorderedBackground$default calls this with the first three ints in the
     * order it received them, after it substitutes defaults for the masked width, radius and flag.
     */
    RippleDrawable getBackgroundWithBorderRipple(int bgColor, int rippleColor, int strokeColor, int strokeWidth, int radius, boolean includeRipple);

    float getMarginLarge();

    /**
     * This supplies the unchecked row of ThemeDefaults.buildSwitchTrackTintList.
     */
    int getTrackColor();

    int getTrailingColor();

    ColorStateList getSwitchTrackTintList(ThemeColors themeColors, int checkedColor);

    float getPaddingMedium();

    int getPressedTintColor();

    int getLabelTextSize();

    int getHeaderHeight();

    boolean isFocusable();

    /**
     * The checked row of ThemeDefaults.buildSwitchThumbTintList reads this getter as a color, even
     * though it is declared beside size members.
     */
    int getInsetSize();

    int getWarningColor();

    int getTextPaddingVertical();

    float getOpacityMuted();

    int getPressedStateColor();

    int getSpacingSmall();

    /**
     * The unchecked row of ThemeDefaults.buildSwitchThumbTintList reads this getter as a color.
     */
    int getSpacingLarge();

    ColorStateList getCheckBoxTintList(ThemeColors themeColors, int checkedColor);

    float getTextSizeMedium();

    /**
     * ThemeDefaults.buildCheckBoxTintList places the returned int in its unchecked row as a color.
     */
    int isAnimated();

    /**
     * ThemeDefaults.buildRipple$default dispatches here. In ThemeDefaults.buildRipple, the boolean
     * chooses whether the rounded shape acts as the ripple's mask or as its drawn content.
     */
    RippleDrawable getBackgroundRipple(int bgColor, int rippleColor, int cornerRadius, boolean unboundedRipple);

    ColorStateList getSwitchThumbTintList(ThemeColors themeColors, int checkedColor);

    /**
     * ThemeDefaults.buildPressedTintList$default dispatches here, and so
     * ThemeDefaults.buildButtonTintList reaches this method as well.
     */
    ColorStateList getBackgroundTintList(ThemeColors themeColors, int pressedColor);

    float getCardElevation();

    float getTextSizeLarge();

    int getActiveColor();

    float getHoverColor();

    float getOnColor();

    int getAccentColor();

    float getRadius();

    String getFontFamily();

    int getBorderWidthLarge();

    int getIconColor();

    float getBorderWidth();

    float getCornerRadiusMedium();

    float getToolbarHeight();

    /**
     * The checked row of ThemeDefaults.buildCheckBoxTintList reads this getter as a color.
     */
    int getBorderPadding();

    int getAccentColorDeeper();

    /**
     * Default implementations of every theme member (dark palette). Which dark value belongs to which
     * member is partly inferred (sizes and colours shared with the named themes); the rest are paired
     * by type.
     */
    abstract class ThemeDefaults {
        /**
         * Each static method takes the theme as its first argument. The constant getters ignore
         * it, while the $default helpers and the button and box builders call back through it.
         */
        public static int getTextColorSecondary(ThemeColors colors) {
            return DialogsKt.parseHexColor("#8B9BAA");
        }

        public static String getThemeName(ThemeColors colors) {
            return "Dark";
        }

        public static int getAccentColorDeep(ThemeColors colors) {
            return DialogsKt.parseHexColor("#5E9DD4");
        }

        /**
         * This is a separate parse of its own literal, so changing it does not touch
         * getSurfaceColor or getDividerColor.
         */
        public static int getBackgroundColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#151E27");
        }

        public static int getDisabledTextColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#F6F6F6");
        }

        public static int getDividerColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#1D2733");
        }

        public static int getErrorColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#EE686F");
        }

        public static int getSwitchThumbColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#FFFFFF");
        }

        public static int getHeaderHeight(ThemeColors colors) {
            return DialogsKt.parseHexColor("#FFFFF0");
        }

        public static int getInfoColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#79C4FC");
        }

        public static int getStrokeColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#7D8B99");
        }

        /**
         * getStrokeColor, getPressedStateColor, getSpacingSmall and getSuccessColor return this
         * same literal. Each one has its own copy, so a palette change has to edit all five.
         */
        public static int getPressedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#7D8B99");
        }

        public static int getLabelTextSize(ThemeColors colors) {
            return DialogsKt.parseHexColor("#5e5e5e");
        }

        // Row background: darker than the stroke colour the rows' titles are written in.
        public static int getTrailingColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#25313D");
        }

        public static int getTextPaddingVertical(ThemeColors colors) {
            return DialogsKt.parseHexColor("#E6F7FF");
        }

        public static int getPressedStateColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#7D8B99");
        }

        public static int getTrackColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#303F50");
        }

        public static int getSpacingSmall(ThemeColors colors) {
            return DialogsKt.parseHexColor("#7D8B99");
        }

        /**
         * The base literal here is also used, undarkened, by getHighlightColor and
         * getPrimaryColor, and getAccentTintList darkens it.
         */
        public static ColorStateList getCheckedTintList(ThemeColors colors) {
            return ColorStateList.valueOf(DialogsKt.parseHexColor("#64B5EF"));
        }

        public static int getDangerColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#61D36B");
        }

        public static ColorStateList getDefaultTintList(ThemeColors colors) {
            return ColorStateList.valueOf(DialogsKt.parseHexColor("#394758"));
        }

        public static int getAccentColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#6EB2EF");
        }

        public static ColorStateList getAccentTintList(ThemeColors colors) {
            // The muted accent is the same base as getCheckedTintList, darkened by a factor of
            // 0.76, so changing one base color without the other will split the pair.
            return ColorStateList.valueOf(DialogsKt.darkenColor(DialogsKt.parseHexColor("#64B5EF"), 0.76f));
        }

        public static int getWarningColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#EE686F");
        }

        public static int getTextColorPrimary(ThemeColors colors) {
            return DialogsKt.parseHexColor("#61AAE1");
        }

        public static int getAccentColorLight(ThemeColors colors) {
            return DialogsKt.parseHexColor("#79C4FC");
        }

        public static int getSuccessColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#7D8B99");
        }

        public static boolean isShadowVisible(ThemeColors colors) {
            return true;
        }

        public static int getHighlightColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#64B5EF");
        }

        /**
         * Each call builds a new GradientDrawable with one radius on all four corners and a solid
         * fill. For example, cornerRadius 16f with any baseColor gives a rectangle whose corners
         * all round at 16 pixels.
         */
        public static GradientDrawable buildRoundedDrawable(ThemeColors colors, float cornerRadius, int baseColor) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(cornerRadius);
            drawable.setColor(baseColor);
            return drawable;
        }

        /**
         * The list's colors come from theme, and the colors parameter plays no part in choosing
         * them. Passing the same object for both, as the $default helper's callers can, keeps them
         * aligned.
         */
        public static ColorStateList buildRadioButtonTintList(ThemeColors colors, ThemeColors theme, int fillColor) {
            // ColorStateList uses the first row whose spec matches the view's state. A minus sign
            // means the state must be absent, and the empty spec matches any state, so it has to
            // stay last.
            int[][] states = {
                    new int[] {-android.R.attr.state_checked},
                    new int[] {android.R.attr.state_checked},
                    new int[] {}
            };
            // The entries line up by index with the state rows, so reordering one array without
            // the other pairs states with the wrong colors. fillColor, being under the empty spec,
            // is what getDefaultColor reports.
            int[] colorList = {
                    theme.getHintColor(),   // Color cuando no está seleccionado
                    theme.getHighlightColor(),   // Color cuando está seleccionado
                    fillColor                   // Color por defecto
            };
            return new ColorStateList(states, colorList);
        }

        /** Applies the default arguments; a non-null superCall is rejected. */
        public static ColorStateList buildRadioButtonTintList$default(ThemeColors colors, ThemeColors theme,
                int fillColor, int mask, Object superCall) {
            // A non-null superCall throws before any dispatch, and the shown callers pass null.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRadioButtonTintList");
            }
            // The bit with value 2 marks fillColor as omitted and substitutes 0. For example, mask
            // 2 passes 0 whatever fillColor holds, while mask 0 passes fillColor through. Dispatch
            // goes through colors, so that object's getRadioButtonTintList runs.
            return colors.getRadioButtonTintList(theme, (mask & 2) != 0 ? 0 : fillColor);
        }

        public static int getHintColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#485D77");
        }

        public static int getInsetSize(ThemeColors colors) {
            return DialogsKt.parseHexColor("#61AAE1");
        }

        /**
         * The state rows are the same as in the radio builder, but here the colors are the switch
         * thumb pair read through theme.
         */
        public static ColorStateList buildSwitchThumbTintList(ThemeColors colors, ThemeColors theme, int fillColor) {
            int[][] states = {
                    new int[] {-android.R.attr.state_checked},
                    new int[] {android.R.attr.state_checked},
                    new int[] {}
            };
            // Unchecked reads getSpacingLarge and checked reads getInsetSize, both as colors from
            // theme. A theme that overrides either of them changes the thumb tint.
            int[] colors1 = {
                    theme.getSpacingLarge(),   // Color cuando no está seleccionado
                    theme.getInsetSize(),   // Color cuando está seleccionado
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
            // The mask handling is the same as the radio helper's: bit 2 forces fillColor to 0
            // before dispatch to getSwitchThumbTintList on colors.
            return colors.getSwitchThumbTintList(theme, (mask & 2) != 0 ? 0 : fillColor);
        }

        public static int getSpacingLarge(ThemeColors colors) {
            return DialogsKt.parseHexColor("#5D7484");
        }

        public static int getSwitchTrackColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#61A3D7");
        }

        /**
         * The rows pair getTrackColor when unchecked with getSwitchTrackColor when checked, both
         * read through theme.
         */
        public static ColorStateList buildSwitchTrackTintList(ThemeColors colors, ThemeColors theme, int fillColor) {
            int[][] states = {
                    new int[] {-android.R.attr.state_checked},
                    new int[] {android.R.attr.state_checked},
                    new int[] {}
            };
            int[] colors1 = {
                    theme.getTrackColor(),   // Color cuando no está seleccionado
                    theme.getSwitchTrackColor(),   // Color cuando está seleccionado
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
            // Bit 2 forces fillColor to 0, and the result comes from
            // colors.getSwitchTrackTintList, not from buildSwitchTrackTintList directly.
            return colors.getSwitchTrackTintList(theme, (mask & 2) != 0 ? 0 : fillColor);
        }

        /**
         * Sizes come back as bare floats, and this class applies no unit conversion to them.
         */
        public static float getIconSizeSmall(ThemeColors colors) {
            return 14f;
        }

        public static int getSurfaceColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#212D3B");
        }

        public static float getCornerRadiusLarge(ThemeColors colors) {
            return 18f;
        }

        public static int getContrastColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#FFFFFF");
        }

        public static float getLargeTextSize(ThemeColors colors) {
            return 16f;
        }

        public static int getMutedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#293849");
        }

        public static boolean isFocusable(ThemeColors colors) {
            return true;
        }

        public static int getGrayColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#FFFFFF");
        }

        public static float getPaddingSmall(ThemeColors colors) {
            return 16f;
        }

        public static int getIconColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#8B97A2");
        }

        public static float getSmallTextSize(ThemeColors colors) {
            return 12f;
        }

        public static int getOutlineColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#FFFFFF");
        }

        public static float getTextSizeLarge(ThemeColors colors) {
            return 40f;
        }

        /**
         * The first int becomes the ripple color and the second paints the rounded shape, so the
         * names on getBackgroundRipple do not decide roles here; the order of the values does.
         */
        public static RippleDrawable buildRipple(ThemeColors colors, int rippleColor, int maskColor, int cornerRadius, boolean foreground) {
            // With a single empty state spec, the ripple shows rippleColor in every view state.
            ColorStateList rippleList = new ColorStateList(
                    new int[][]{new int[0]},
                    new int[]{rippleColor});

            // RoundRectShape wants eight values, an x and a y radius for each of the four corners.
            // Filling all of them with cornerRadius, for example 8 giving eight 8f entries, rounds
            // every corner alike.
            float[] radii = new float[8];
            Arrays.fill(radii, cornerRadius * 1.0f);
            // With null inset and inner radii the shape is solid, without a hole.
            RoundRectShape shape = new RoundRectShape(radii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            shapeDrawable.getPaint().setColor(maskColor);

            // When foreground is true the shape goes in as the mask, so it only bounds the ripple
            // and nothing is drawn at rest. When it is false the shape is the content, drawn in
            // maskColor, and the ripple stays inside it.
            return foreground
                    ? new RippleDrawable(rippleList, null, shapeDrawable)
                    : new RippleDrawable(rippleList, shapeDrawable, null);
        }

        public static float getIconSizeMedium(ThemeColors colors) {
            return 12f;
        }

        /** Applies the default arguments; a non-null superCall is rejected. */
        public static RippleDrawable buildRipple$default(ThemeColors colors, int rippleColor, int maskColor,
                int cornerRadius, boolean foreground, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBackgroundRipple");
            }
            // Bit 4 forces cornerRadius to 0 and bit 8 forces foreground to false. For example,
            // mask 12 passes 0 and false, and mask 4 passes 0 while keeping foreground. The two
            // color arguments have no bits and always pass through.
            return colors.getBackgroundRipple(rippleColor, maskColor, (mask & 4) != 0 ? 0 : cornerRadius,
                    (mask & 8) != 0 ? false : foreground);
        }

        public static float getPaddingMedium(ThemeColors colors) {
            return 12f;
        }

        public static ColorStateList buildPressedTintList(ThemeColors colors, ThemeColors theme, int fillColor) {
            // Pressed is checked before selected, but both map to getTextColorPrimary, so swapping
            // them changes nothing. Only a view that is neither pressed nor selected gets
            // fillColor.
            int[][] states = {
                    new int[] {android.R.attr.state_pressed},
                    new int[] {android.R.attr.state_selected},
                    new int[] {}
            };
            int[] colors1 = {
                    theme.getTextColorPrimary(),
                    theme.getTextColorPrimary(),
                    fillColor
            };
            return new ColorStateList(states, colors1);
        }

        public static float getOpacityMuted(ThemeColors colors) {
            return 14f;
        }

        /** Applies the default arguments; a non-null superCall is rejected. */
        public static ColorStateList buildPressedTintList$default(ThemeColors colors, ThemeColors theme,
                int fillColor, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBackgroundTintList");
            }
            // Bit 2 forces fillColor to 0. The call goes to getBackgroundTintList on colors, which
            // is the interface name that buildPressedTintList stands behind.
            return colors.getBackgroundTintList(theme, (mask & 2) != 0 ? 0 : fillColor);
        }

        public static float getPaddingLarge(ThemeColors colors) {
            return 12f;
        }

        /**
         * The first int becomes the ripple color, the second the fill and the third the stroke
         * color. The stroke width and the radius are in pixels, as the GradientDrawable setters
         * take them.
         */
        public static RippleDrawable buildBorderedBackground(ThemeColors colors, int rippleColor, int fillColor, int borderColor,
                int borderWidth, int cornerRadius, boolean foreground) {
            ColorStateList rippleList = new ColorStateList(
                    new int[][]{new int[0]},
                    new int[]{rippleColor});

            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setColor(fillColor);
            background.setStroke(borderWidth, borderColor);
            // Multiplying by 1.0f widens the int radius to the float that setCornerRadius takes.
            // For example, 12 becomes 12f.
            background.setCornerRadius(cornerRadius * 1.0f);

            // This makes the same split as buildRipple: as the mask the bordered rectangle is not
            // drawn, and as the content it is drawn with its fill and stroke and bounds the
            // ripple.
            return foreground
                    ? new RippleDrawable(rippleList, null, background)
                    : new RippleDrawable(rippleList, background, null);
        }

        public static float getCornerRadiusSmall(ThemeColors colors) {
            return 20f;
        }

        /** Applies the default arguments; a non-null superCall is rejected. */
        public static RippleDrawable buildBorderedBackground$default(ThemeColors colors, int rippleColor, int fillColor,
                int borderColor, int borderWidth, int cornerRadius, boolean foreground, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBackgroundWithBorderRipple");
            }
            // Bit 8 forces a border width of 2, bit 0x10 a radius of 0 and bit 0x20 foreground
            // false. For example, mask 0x18 passes width 2 and radius 0 but keeps foreground. The
            // three color arguments always pass through.
            return colors.getBackgroundWithBorderRipple(rippleColor, fillColor, borderColor,
                    (mask & 8) != 0 ? 2 : borderWidth,
                    (mask & 0x10) != 0 ? 0 : cornerRadius,
                    (mask & 0x20) != 0 ? false : foreground);
        }

        public static float getMarginLarge(ThemeColors colors) {
            return 16f;
        }

        public static int getDisabledColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#808080");
        }

        public static boolean isRippleEnabled(ThemeColors colors) {
            return true;
        }

        public static int getSelectedColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#3E618A");
        }

        public static float getTextSizeMedium(ThemeColors colors) {
            return 16f;
        }

        public static int getFocusColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#5FA3DE");
        }

        public static boolean isDividerVisible(ThemeColors colors) {
            return true;
        }

        public static int getPressedTintColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#FFFFFF");
        }

        public static float getSubtitleSize(ThemeColors colors) {
            return 14f;
        }

        public static int getActiveColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#64AFE9");
        }

        public static float getTitleSize(ThemeColors colors) {
            return 18f;
        }

        public static int getAccentColorDeeper(ThemeColors colors) {
            return DialogsKt.parseHexColor("#4C9AD4");
        }

        public static float getOnColor(ThemeColors colors) {
            return 14f;
        }

        /**
         * This returns a parsed color as an int, and buildCheckBoxTintList uses it as the
         * unchecked color.
         */
        public static int isAnimated(ThemeColors colors) {
            return DialogsKt.parseHexColor("#586D80");
        }

        public static float getCardElevation(ThemeColors colors) {
            return 16f;
        }

        /**
         * The state rows are the same as in the radio builder. Unchecked reads isAnimated and
         * checked reads getBorderPadding, both through theme.
         */
        public static ColorStateList buildCheckBoxTintList(ThemeColors colors, ThemeColors theme, int fillColor) {
            int[][] states = {
                    new int[] {-android.R.attr.state_checked},
                    new int[] {android.R.attr.state_checked},
                    new int[] {}
            };
            int[] colors1 = {
                    theme.isAnimated(),   // Color cuando no está seleccionado
                    theme.getBorderPadding(),   // Color cuando está seleccionado
                    fillColor                   // Color por defecto
            };
            return new ColorStateList(states, colors1);
        }

        public static float getBorderWidth(ThemeColors colors) {
            return 12f;
        }

        /** Applies the default arguments; a non-null superCall is rejected. */
        public static ColorStateList buildCheckBoxTintList$default(ThemeColors colors, ThemeColors theme,
                int fillColor, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCheckBoxTintList");
            }
            // Bit 2 forces fillColor to 0 before dispatch to getCheckBoxTintList on colors.
            return colors.getCheckBoxTintList(theme, (mask & 2) != 0 ? 0 : fillColor);
        }

        public static float getRadius(ThemeColors colors) {
            return 16f;
        }

        /**
         * The value is used as the checked check box color in buildCheckBoxTintList.
         */
        public static int getBorderPadding(ThemeColors colors) {
            return DialogsKt.parseHexColor("#64B5E5");
        }

        public static float getElevation(ThemeColors colors) {
            return 20f;
        }

        public static int getLinkColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#546679");
        }

        public static float getCornerRadiusMedium(ThemeColors colors) {
            return 16f;
        }

        public static int getShadowColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#212D3B");
        }

        public static float getHoverColor(ThemeColors colors) {
            return 20f;
        }

        public static int getPrimaryColor(ThemeColors colors) {
            return DialogsKt.parseHexColor("#64B5EF");
        }

        public static float getToolbarHeight(ThemeColors colors) {
            return 12f;
        }

        public static int getBorderWidthLarge(ThemeColors colors) {
            return DialogsKt.parseHexColor("#324156");
        }

        /**
         * This returns the same text as getThemeName, but from its own literal, so renaming one
         * leaves the other unchanged.
         */
        public static String getFontFamily(ThemeColors colors) {
            return "Dark";
        }

        /** The button tint callers use: the pressed/selected list with its fill left out (0). */
        public static ColorStateList buildButtonTintList(ThemeColors colors) {
            // Mask 2 drops fillColor to 0 and a null superCall avoids the throw, so this becomes
            // colors.getBackgroundTintList(colors, 0). If that resolves to buildPressedTintList,
            // pressed and selected get getTextColorPrimary and every other state gets 0, which is
            // a fully transparent color int.
            return buildPressedTintList$default(colors, colors, 0, 2, null);
        }

        /** The check box tint callers use: the checked/unchecked list with its fill left out (0). */
        public static ColorStateList buildBoxTintList(ThemeColors colors) {
            // Mask 2 drops fillColor to 0, so this becomes colors.getCheckBoxTintList(colors, 0).
            // Through buildCheckBoxTintList, unchecked takes isAnimated, checked takes
            // getBorderPadding, and the catch-all row is 0.
            return buildCheckBoxTintList$default(colors, colors, 0, 2, null);
        }
    }
}
