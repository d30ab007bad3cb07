/*
 * The string equals HandModeViewModel's fully qualified class name, in the same package.
 */
package app.handmode;

/**
 * Lazy class key of HandModeViewModel in the activity's set of Hilt view-model keys.
 */
public final class HandModeViewModelActivityKey {
  public static final String KEY = "app.handmode.HandModeViewModel";

  private HandModeViewModelActivityKey() {
  }
}
