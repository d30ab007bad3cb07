/*
 * Holds one non-final static string naming the same class as PreferenceKeysH.
 */
package app.measure;

public abstract class PreferenceKeysHB {
   public static String name = "app.measure.HistoryViewModel";
}
