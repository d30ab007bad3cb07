/*
 * Holds one non-final static string naming a view model class, so other code can reassign it.
 */
package app.measure;

public abstract class PreferenceKeysU {
   public static String name = "app.measure.SelectionViewModel";
}
