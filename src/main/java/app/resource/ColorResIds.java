/*
 * Four integer constants, named as color resources, for use elsewhere in the app.
 */
package app.resource;

/** Holds resource identifiers. */
public abstract class ColorResIds {
  public static final int COLOR_PRIMARY = 2131099745;

  public static final int COLOR_ACCENT = 2131099746;

  public static final int COLOR_SURFACE = 2131099747;

  public static final int COLOR_TEXT = 2131099748;
}
