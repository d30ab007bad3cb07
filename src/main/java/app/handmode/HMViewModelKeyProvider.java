/*
 * provide always returns true, the value stored for HMViewModel's entry.
 */
package app.handmode;

/**
 * Marks HMViewModel as a Hilt view model in the activity's key map.
 */
public final class HMViewModelKeyProvider {
  private HMViewModelKeyProvider() {
  }

  public static boolean provide() {
    return true;
  }
}
