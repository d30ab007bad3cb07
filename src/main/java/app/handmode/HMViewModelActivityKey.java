/*
 * The string equals HMViewModel's fully qualified class name.
 */
package app.handmode;

/**
 * Lazy class key of HMViewModel in the activity's set of Hilt view-model keys.
 */
public final class HMViewModelActivityKey {
  public static final String KEY = "app.handmode.HMViewModel";

  private HMViewModelActivityKey() {
  }
}
