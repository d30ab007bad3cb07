/*
 * Static helper whose only method, provide, always returns true and keeps no state.
 */
package app.handmode;

/**
 * Marks HandModeViewModel as a Hilt view model in the activity's key map.
 */
public final class HandModeViewModelKeyProvider {
  private HandModeViewModelKeyProvider() {
  }

  public static boolean provide() {
    return true;
  }
}
