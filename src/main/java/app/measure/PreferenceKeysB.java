/*
 * Holds one non-final static string naming the same class as PreferenceKeysA.
 */
package app.measure;

public abstract class PreferenceKeysB {
   public static String name = "app.measure.HistorySettingsViewModel";
}
