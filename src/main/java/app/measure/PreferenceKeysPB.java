/*
 * Holds one non-final static string naming the same class as PreferenceKeysP.
 */
package app.measure;

public abstract class PreferenceKeysPB {
   public static String name = "app.measure.MeasureViewModel";
}
