/*
 * Holds HMViewModel's fully qualified class name as the map key.
 */
package app.handmode;

/**
 * Lazy class key of HMViewModel in the Hilt view-model map.
 */
public final class HMViewModelKey {
  public static final String KEY = "app.handmode.HMViewModel";

  private HMViewModelKey() {
  }
}
