/*
 * Holds one non-final static string naming the same class as PreferenceKeysU.
 */
package app.measure;

public abstract class PreferenceKeysUB {
   public static String name = "app.measure.SelectionViewModel";
}
