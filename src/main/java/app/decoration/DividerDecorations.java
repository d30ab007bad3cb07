package app.decoration;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;

import app.decoration2.StartDividerDecoration;
import app.decoration2.TopDividerDecoration;

/**
 * Factory class for creating divider item decorations.
 */
public final class DividerDecorations {
  /**
   * Shared instance; the factory methods are static and need no instance.
   */
  public static final DividerDecorations INSTANCE = new DividerDecorations();

  private DividerDecorations() {}

  /**
   * Creates a {@link StartDividerDecoration}.
   *
   * @param dividerSize the size of the divider
   * @param dividerDrawable the drawable to use for the divider
   * @param valueItemConfigProvider a provider for the item configuration
   * @return a new BaseDividerDecoration
   */
  public static BaseDividerDecoration createLinearDivider(
      int dividerSize, Drawable dividerDrawable, Function0 valueItemConfigProvider) {
    // These checks repeat the ones in the base constructor, so a null fails before any decoration
    // is created.
    Intrinsics.checkNotNullParameter(dividerDrawable, "dividerDrawable");
    Intrinsics.checkNotNullParameter(valueItemConfigProvider, "valueItemConfigProvider");

    // Returns a new decoration on every call; nothing is cached or shared between lists.
    return new StartDividerDecoration(dividerSize, dividerDrawable, valueItemConfigProvider);
  }

  /**
   * Creates a {@link TopDividerDecoration}.
   *
   * @param dividerSize the size of the divider
   * @param dividerDrawable the drawable to use for the divider
   * @param valueItemConfigProvider a provider for the item configuration
   * @return a new BaseDividerDecoration
   */
  public static BaseDividerDecoration createGridDivider(
      int dividerSize, Drawable dividerDrawable, Function0 valueItemConfigProvider) {
    Intrinsics.checkNotNullParameter(dividerDrawable, "dividerDrawable");
    Intrinsics.checkNotNullParameter(valueItemConfigProvider, "valueItemConfigProvider");

    // Also a new instance per call. Check this subclass's drawing before relying on the
    // orientation the method name suggests.
    return new TopDividerDecoration(dividerSize, dividerDrawable, valueItemConfigProvider);
  }
}
