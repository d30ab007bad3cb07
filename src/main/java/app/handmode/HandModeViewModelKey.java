/*
 * Holds HandModeViewModel's fully qualified class name as the map key.
 */
package app.handmode;

/**
 * Lazy class key of HandModeViewModel in the Hilt view-model map.
 */
public final class HandModeViewModelKey {
  public static final String KEY = "app.handmode.HandModeViewModel";

  private HandModeViewModelKey() {
  }
}
